package group.deny.platform_api.payment

import app.core.api.payment.model.ConsumeResult
import app.core.api.payment.model.Purchase2
import group.deny.platform_api.payment.data.PurchaseResult

/** Receives a payment client's results. */
interface PaymentCallback {
    fun onPurchaseResult(purchaseResult: PurchaseResult)

    fun onPurchasesEmpty() {}

    fun onConsumeResult(consumeResult: ConsumeResult)

    /** Purchases the store still holds unfinished, handed back for completion; the screens name this several ways. */
    fun completeRestoredOrders(restoreSkus: List<Purchase2>) {}

    fun onRestoreSkus(restoreSkus: List<Purchase2>) = completeRestoredOrders(restoreSkus)

    fun onRestoreResult(restoreSkus: List<*>) {}

    fun onRestorePurchases(restoreSkus: List<Purchase2>) = completeRestoredOrders(restoreSkus)

    /** The store's billing flow closed without a result. */
    fun onBillingClosed() {}
}
