package net.lorrefen.foxnovel.app.payment.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RetainDialogClickListener(val dialog: RetainDialog, val clickIndex: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Index 0 calls onShow and any other index calls onDismiss. The click is tracked in both
        // branches, even when retainListener is null.
        when (clickIndex) {
            0 -> {
                dialog.retainListener?.onShow()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                dialog.retainListener?.onDismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
