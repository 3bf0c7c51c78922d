/*
 * Handles the two buttons of the login-expired dialog, choosing its behaviour from `action`. 0
 * opens login and waits for the result. Any other value leaves the alert screen through its
 * onBackPressed. Both paths report the click to analytics.
 */
package net.lorrefen.foxnovel.app.login

import android.content.DialogInterface
import android.content.Intent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LoginExpiredClickListener(
    private val activity: LoginExpiredAlertActivity,
    private val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // The result comes back in LoginExpiredAlertActivity.onActivityResult
                activity.startActivityForResult(
                    Intent(
                        activity,
                        LoginActivity::class.java
                    ), 100
                )
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            else -> {
                activity.onBackPressed()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        }
    }
}
