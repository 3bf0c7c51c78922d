/*
 * Mirrors the view model's loading state onto paymentLoadingDialog: shown while loading, dismissed
 * for any other state. A success carries a Pair of platform key and subscription type, stored in
 * currPlatform and controller.subsType. Null data changes neither.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

import app.state.ComponentResource
import app.state.LoadingState2
import app.state.SuccessState

internal class PaymentStateConsumer(private val fragment: ReaderPaymentDialogFragment) : (ComponentResource<*>) -> Unit {
    override fun invoke(state: ComponentResource<*>) {
        if (state.state == LoadingState2) {
            fragment.paymentLoadingDialog.show()
        } else {
            fragment.paymentLoadingDialog.dismiss()
        }
        if (state.state == SuccessState) {
            (state.data as Pair<*, *>?)?.let {
                fragment.currPlatform = it.first as String
                fragment.controller.subsType = it.second as Int
            }
        }
    }
}
