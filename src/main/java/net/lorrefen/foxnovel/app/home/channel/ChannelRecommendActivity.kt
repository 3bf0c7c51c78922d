/*
 * Shows ChannelRecommendFragment as the whole screen content and passes it a channel id. When the
 * activity is opened from a deep link, the id comes from the URI path; otherwise it comes from the
 * "channel_id" extra.
 */
package net.lorrefen.foxnovel.app.home.channel

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import java.util.regex.Pattern
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class ChannelRecommendActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = intent.data
        if (data != null) {
            // Deep link: take the channel id from a path like /channel/123
            val pattern = Pattern.compile("/channel/(\\d+)")
            val matcher = pattern.matcher(data.path ?: "")
            // find() matches anywhere in the path, so "/x/channel/42/list" gives "42"; a null path
            // becomes "", which matches nothing and leaves the extra as it was.
            if (matcher.find()) {
                intent.putExtra("channel_id", matcher.group(1))
            }
        }
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // A missing id reaches the fragment as an empty string, never null.
        val channelId = intent.getStringExtra("channel_id") ?: ""
        val fragment = ChannelRecommendFragment().apply {
            arguments = bundleOf(
                "channel_id" to channelId
            )
        }
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}
