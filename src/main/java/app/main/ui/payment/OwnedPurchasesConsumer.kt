package app.main.ui.payment

import app.core.api.payment.model.Purchase2
import group.deny.platform_api.payment.PaymentClient
import io.reactivex.functions.Consumer

/** Hands the purchases a store still holds back to its client's callback, so they are completed. */
class OwnedPurchasesConsumer(private val client: PaymentClient) : Consumer<List<Purchase2>> {
    override fun accept(purchases: List<Purchase2>) {
        client.reportOwned(purchases)
    }
}
