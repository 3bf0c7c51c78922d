/*
 * Handles clicks on the help screen, choosing the action from the type code fixed at construction.
 * Every branch ends by reporting the clicked view to the Sensors click tracker.
 */
package net.lorrefen.foxnovel.app.help

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.app.feedback.user.UserFeedBackActivity
import net.lorrefen.foxnovel.app.login.LoginActivity

// type 0 closes the screen; any other type opens the feedback form, or the login screen instead
internal class FeedBackClickListener(val activity: FeedBackActivity, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // finishAfterTransition lets an exit transition run before the activity closes,
                // where the platform supports it.
                ActivityCompat.finishAfterTransition(activity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // A non-zero RepositoryProvider.getBookshelfCount() opens UserFeedBackActivity,
                // and zero opens LoginActivity. Type 1 and every type other than 0 and 1 take
                // identical paths.
                if (RepositoryProvider.getBookshelfCount() != 0) {
                    activity.startActivity(
                        Intent(
                            activity,
                            UserFeedBackActivity::class.java
                        )
                    )
                } else {
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                if (RepositoryProvider.getBookshelfCount() != 0) {
                    val intent = Intent(activity, UserFeedBackActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    activity.startActivity(intent)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
