/*
 * Handles clicks on the payment log screen. Action 0 retries loading the list from the start, and
 * any other value navigates back; both report the click to Sensors Data auto-tracking.
 */
package net.lorrefen.foxnovel.app.payment.log

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PaymentLogClickListener(val fragment: PaymentLogFragment, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Clearing pending requests before asking for offset 0 disposes an older in-flight
                // page, so it cannot publish after the retry starts.
                fragment.mStateHelper.reset()
                fragment.viewModel.disposables.clear()
                fragment.viewModel.requestPaymentList(0)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // activity is null once the fragment is detached; then the click only gets
                // tracked.
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
