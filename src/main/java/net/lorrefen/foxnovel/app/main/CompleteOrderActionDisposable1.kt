package net.lorrefen.foxnovel.app.main

import net.lorrefen.foxnovel.app.payment.CompleteOrder

internal class CompleteOrderActionDisposable1(
    private val viewModel: RestoreBillViewModel
) : (CompleteOrder) -> CompleteOrder {
    override fun invoke(it: CompleteOrder): CompleteOrder {
        // Looks up the locally stored order id for this sku and channel
        val orderId = viewModel.repo.getTransactionId(it.sku, it.channel) ?: ""
        // A missing id becomes an empty string, so the copy's orderId is never null.
        return it.copy(orderId = orderId)
    }

}
