/*
 * Handles the three click sources of the feedback list: the toolbar back arrow, the add button and
 * the error-state retry, chosen by the mode given. Any mode other than back or add resets the
 * status layout and reloads from offset 0, and every click is then reported to the analytics
 * tracker.
 */
package net.lorrefen.foxnovel.app.feedback.user

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackActivity

class FeedBackClickListener(val fragment: UserFeedBackFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            FEED_BACK_BACK -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
            }
            FEED_BACK_ADD -> {
                val intent = Intent(fragment.requireContext(), SubmitFeedBackActivity::class.java)
                // The fragment's onActivityResult matches this request code to reload the list
                // after a submission.
                fragment.startActivityForResult(intent, REQUEST_FOR_FEEDBACK_RESULT)
            }
            else -> {
                fragment.mStateHelper.reset()
                fragment.viewModel.loadFeedList(0)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        const val FEED_BACK_BACK = 0

        const val FEED_BACK_ADD = 1

        const val FEED_BACK_ERROR = 2

        const val REQUEST_FOR_FEEDBACK_RESULT = 100
    }
}
