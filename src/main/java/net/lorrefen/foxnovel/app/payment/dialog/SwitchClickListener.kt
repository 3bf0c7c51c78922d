/*
 * Picks one action from switchId and casts switchTarget1 to match it. Ids 0 and 2 drop the view
 * model's current request from its disposables and ask again for payment channels and the pay
 * list, on a PaymentFragment or a PaymentDialogFragment. Id 1 hands the click to
 * PaymentDialogController.handleClick, and any other id dismisses a RechargeSuccessDialog. A
 * target of the wrong type throws ClassCastException.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.app.payment.PaymentFragment as DirectPaymentFragment

// One click handler shared by several payment screens; switchId selects the action
internal class SwitchClickListener(private val switchTarget1: Any, private val switchId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (switchId) {
            0 -> {
                val self = switchTarget1 as DirectPaymentFragment
                val viewModel = self.viewModel()
                viewModel.currentRequest?.let {
                    viewModel.disposables.remove(it as io.reactivex.disposables.Disposable) }
                viewModel.requestPaymentChannelsAndPayList()
                // The click is recorded after the action; branch 1 makes no tracking call here.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> PaymentDialogController.handleClick(switchTarget1 as PaymentDialogController, view)
            2 -> {
                val self = switchTarget1 as PaymentDialogFragment
                val viewModel = self.viewModel()
                viewModel.currentRequest?.let {
                    viewModel.disposables.remove(it as io.reactivex.disposables.Disposable) }
                viewModel.requestPaymentChannelsAndPayList()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                val self = switchTarget1 as RechargeSuccessDialog
                self.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
