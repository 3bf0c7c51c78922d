/*
 * Handles two clicks on the subscribe-record screen: mode 0 goes back through the host activity,
 * and any other mode resets the list and reloads from offset 0.
 */
package net.lorrefen.foxnovel.app.subscribe.record

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BackRetryClickListener(private val fragment: SubscribeRecordFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment.activity?.onBackPressed()
            }
            else -> {
                fragment.mStateHelper.showLoading()
                fragment.mViewModel.disposables.clear()
                fragment.mAdapter.setNewData(null)
                fragment.mViewModel.requestCostBook(0)
            }
        }
        // Reports the click to analytics after either branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
