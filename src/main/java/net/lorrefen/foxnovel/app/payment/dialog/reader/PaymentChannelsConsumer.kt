/*
 * Replaces the fragment's subscribeList with each non-empty channel list it receives, so an empty
 * list keeps the previous channels.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

import app.feedback.data.PaymentChannel

internal class PaymentChannelsConsumer(private val fragment: ReaderPaymentDialogFragment) : (List<PaymentChannel>) -> Unit {
    override fun invoke(result: List<PaymentChannel>) {
        if (result.isNotEmpty()) {
            fragment.subscribeList.clear()
            fragment.subscribeList.addAll(result)
        }
    }
}
