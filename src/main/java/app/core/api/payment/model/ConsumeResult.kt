package app.core.api.payment.model

import group.deny.platform_api.payment.model.ActionStatus

/** Result of consuming (finishing) a purchase of one sku. */
data class ConsumeResult(val status: ActionStatus, val skuId: String) {
    val sku: String get() = skuId
    val productId: String get() = skuId
}
