/*
 * Routes clicks by type. Type 0 only dismisses a NoticeTipsDialog, and 1 dismisses it and then
 * opens the system notification settings for this app. Any other type hands the click to
 * MainActivity's lifecycle observer. Each branch reports the click to Sensors analytics after
 * acting.
 */
package net.lorrefen.foxnovel.app.main

import android.content.Intent
import android.os.Build
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class OnClickDispatcher(val target: Any?, val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (target as NoticeTipsDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                (target as NoticeTipsDialog).dismiss()
                val intent = Intent()
                // From Android O, the package goes in the platform extra; older releases read
                // app_package and app_uid instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("android.provider.extra.APP_PACKAGE", target.context?.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                } else {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", target.context?.packageName)
                    intent.putExtra("app_uid", target.context?.applicationInfo?.uid)
                }
                target.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                (target as MainActivity).lifecycleObserver.handleClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
