/*
 * Hosts the feedback list by putting a fresh UserFeedBackFragment into the window's content view
 * on each onCreate; the annotation leaves page-view tracking to the fragment's own
 * ScreenAutoTracker methods.
 */
package net.lorrefen.foxnovel.app.feedback.user

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class UserFeedBackActivity: BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, UserFeedBackFragment(), null)
                .commit()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
