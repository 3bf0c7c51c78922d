/*
 * Stamps a Google Play completion result with the order's channel, the key
 * CompleteOrderActionDisposable3 uses for acknowledgement.
 */
package net.lorrefen.foxnovel.app.main

import model.PaymentOrderResult
import net.lorrefen.foxnovel.app.payment.CompleteOrder

internal class CompleteOrderActionDisposable22(
    private val order: CompleteOrder
) : (PaymentOrderResult) -> Unit {
    override fun invoke(result: PaymentOrderResult) {
        result.channel = order.channel
    }
}
