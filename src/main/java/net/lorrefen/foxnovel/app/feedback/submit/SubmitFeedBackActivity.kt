/*
 * Hosts SubmitFeedBackFragment as the whole content view. It copies the reply flag, feed id and
 * feed type from the launching intent into the fragment's arguments under the same keys.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class SubmitFeedBackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val reply = intent.getBooleanExtra("reply", false)
        // A missing feed_id becomes DEFAULT_VALUE (0), and a missing feed_type becomes 1.
        val feedId = intent.getIntExtra("feed_id", DEFAULT_VALUE)
        val feedType = intent.getIntExtra("feed_type", 1)
        transaction.replace(
            android.R.id.content,
            SubmitFeedBackFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean("reply", reply)
                    it.putInt("feed_id", feedId)
                    it.putInt("feed_type", feedType)
                }
            },
            null
        )
        // The commit is asynchronous, so the fragment is attached after onCreate returns.
        transaction.commit()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
