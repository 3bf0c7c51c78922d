package group.deny.platform_api.payment

import app.core.api.payment.model.ConsumeResult
import group.deny.platform_api.payment.data.PurchaseResult

/** Receives a payment client's results. */
interface PaymentCallback {
    fun onPurchaseResult(purchaseResult: PurchaseResult)

    fun onPurchasesEmpty()

    fun onConsumeResult(consumeResult: ConsumeResult)
}
