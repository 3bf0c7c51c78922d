package net.lorrefen.foxnovel.app.feedback.detail

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import java.util.regex.Pattern
import net.lorrefen.foxnovel.BaseActivity

/**
 * This screen is excluded from automatic screen-view tracking.
 */
@SensorsDataIgnoreTrackAppViewScreen
class FeedBackDetailActivity : BaseActivity() {

    companion object {
        const val NO_FEED_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val replyContent = intent.data;
        var feedId = NO_FEED_ID
        // A deep link takes precedence over the "feed_id" extra.
        if (replyContent == null) {
            feedId = intent.getIntExtra("feed_id", NO_FEED_ID)
        } else {
            // Deep links carry the feed id in the path after "/feedback/"
            val pattern = Pattern.compile("/feedback/(.*+)")
            val matcher = pattern.matcher(replyContent.path.toString())
            if (matcher.find()) {
                // The captured tail must be a plain integer: "/feedback/42" gives 42, while an
                // empty or non-numeric tail gives NO_FEED_ID.
                feedId = (matcher.group(1) ?: "").toIntOrNull() ?: NO_FEED_ID
            }
        }
        supportFragmentManager.beginTransaction().apply {
            val fragment = FeedBackDetailFragment()
            val bundle = Bundle()
            // The fragment always receives an id, NO_FEED_ID when neither source matched.
            bundle.putInt("feed_id", feedId)
            fragment.arguments = bundle
            replace(android.R.id.content, fragment, null)
            commit()
        }
    }
}
