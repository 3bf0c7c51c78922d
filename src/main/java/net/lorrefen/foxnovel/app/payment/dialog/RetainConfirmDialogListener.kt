package net.lorrefen.foxnovel.app.payment.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The leave-confirm dialog's buttons: index 0 (leave) confirms leaving, any other index (stay)
 * cancels it. The dialog can't be cancelled otherwise, so either button closes it.
 */
class RetainConfirmDialogListener(val dialog: RetainConfirmDialog, val clickIndex: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickIndex) {
            0 -> dialog.listener?.onConfirm()
            else -> dialog.listener?.onCancel()
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
