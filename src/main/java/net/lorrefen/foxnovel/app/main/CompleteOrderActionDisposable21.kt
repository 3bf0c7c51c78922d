/*
 * Stamps a Huawei completion result with the order's channel, the key later used to pick its
 * payment client.
 */
package net.lorrefen.foxnovel.app.main

import model.PaymentOrderResult
import net.lorrefen.foxnovel.app.payment.CompleteOrder

internal class CompleteOrderActionDisposable21(
    private val order: CompleteOrder
) : (PaymentOrderResult) -> Unit {
    override fun invoke(result: PaymentOrderResult) {
        result.channel = order.channel
    }
}
