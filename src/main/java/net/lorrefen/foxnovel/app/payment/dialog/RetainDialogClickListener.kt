package net.lorrefen.foxnovel.app.payment.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RetainDialogClickListener(val dialog: RetainDialog, val clickIndex: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Index 0 asks to pay for the offer and any other index asks to leave. The click is tracked
        // in both branches, even when retainListener is null.
        when (clickIndex) {
            0 -> {
                dialog.retainListener?.onPayRequested()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                dialog.retainListener?.onLeaveRequested()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
