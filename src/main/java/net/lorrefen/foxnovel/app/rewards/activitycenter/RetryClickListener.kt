/*
 * Handles a tap on the error view's retry button. It resets the status layout, asks for the first
 * page with an empty cursor, and reports the click to the Sensors Data tracker.
 */
package net.lorrefen.foxnovel.app.rewards.activitycenter

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RetryClickListener(private val fragment: ActivityCenterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mStateHelper.reset()
        fragment.viewModel.pushNext("")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
