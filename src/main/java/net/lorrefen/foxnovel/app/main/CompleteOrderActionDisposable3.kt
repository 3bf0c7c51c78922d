/*
 * Acknowledges a completed purchase through the payment client stored under the result's channel;
 * an unknown channel silently skips the acknowledgement.
 */
package net.lorrefen.foxnovel.app.main

import model.PaymentOrderResult

internal class CompleteOrderActionDisposable3(
    private val viewModel: RestoreBillViewModel
) : (PaymentOrderResult) -> Unit {
    override fun invoke(result: PaymentOrderResult) {
        viewModel.paymentClients[result.channel]?.acknowledgeOrder(result.purchaseToken, result.sku)
    }

}
