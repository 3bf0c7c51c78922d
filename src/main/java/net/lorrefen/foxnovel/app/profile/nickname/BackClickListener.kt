/*
 * Passes a toolbar tap to the host activity's back handling, which closes the screen, then reports
 * the tap to analytics.
 */
package net.lorrefen.foxnovel.app.profile.nickname

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BackClickListener(val fragment: NickNameFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
