package group.deny.platform_api.payment.data

import app.core.api.payment.model.Purchase2
import group.deny.platform_api.payment.model.ActionStatus

/** A purchase flow's result for one sku; billType carries the error text shown to the user (null when the client gives none, and the screen shows its own). */
data class PurchaseResult(
    val status: ActionStatus,
    val skuId: String,
    val purchase: Purchase2? = null,
    val billType: String? = null
) {
    val sku: String get() = skuId
    val productId: String get() = skuId
    val orderId: String get() = purchase?.orderId.orEmpty()
    val message: String? get() = billType
}
