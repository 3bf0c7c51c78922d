/*
 * Forwards a retain-dialog button click to the fragment's listener: clickAction 0 calls onCancel
 * and any other value calls onConfirm. With no listener set, neither runs. Either way, the click
 * is then reported to Sensors analytics.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PaymentDialogButtonListener(private val fragment: RetainConfirmDialog, private val clickAction: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickAction) {
            0 -> {
                fragment.listener?.onCancel()
            }
            else -> {
                fragment.listener?.onConfirm()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
