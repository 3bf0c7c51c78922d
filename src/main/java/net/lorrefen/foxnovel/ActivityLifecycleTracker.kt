/*
 * Applies status-bar styling whenever an activity starts. When the same BaseActivity resumes
 * again, it asks that activity's action dialog delegate to fetch action data for the "APP" page.
 * Pause time and the last resumed activity are kept between callbacks to tell a real return from a
 * new screen.
 */
package net.lorrefen.foxnovel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.media.session.StatusBarHelper
import net.lorrefen.foxnovel.actiondialog.ActionDialogDelegateFragment

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null
    var lastPausedTime: Long = 0L

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        lastPausedTime = System.currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        // Fetches only when the activity being resumed is the one resumed before and the pause
        // lasted more than 100 ms. For example, if a screen is paused at 1000 and resumed at 1050,
        // nothing is fetched; if it is resumed at 1200, data is fetched. The first resume of a new
        // activity never fetches.
        if (currentActivity == activity && System.currentTimeMillis() - lastPausedTime > 100 && activity is BaseActivity) {
            val fragment = activity.delegateFragment
            if (fragment != null && fragment is ActionDialogDelegateFragment) {
                fragment.fetchActionData("APP")
            }
        }
        // Set after the check, so the comparison above sees the previously resumed activity.
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Reads the theme's windowTranslucentStatus flag, with false when it is unset. The
        // TypedArray is recycled before use.
        val array = activity.theme.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.windowTranslucentStatus
            )
        )
        val translucentStatus = array.getBoolean(
            0, false
        )
        array.recycle()
        if (translucentStatus) {
            StatusBarHelper.setTransparentStatusBar(activity.window)
        }

        // A resource flag, not the theme, decides light status-bar icons.
        if (activity.resources.getBoolean(R.bool.app_theme_light)) {
            StatusBarHelper.setLightStatusBar(activity.window, true)
        }
    }


    override fun onActivityStopped(activity: Activity) {
    }
}
