package net.lorrefen.foxnovel.app.payment

import model.PaymentProduct
import group.deny.platform_api.payment.data.PendingPurchase as SkuDetail

/**
 * sku stays null when built from repository products alone.
 */
data class SkuWrapper(
    val product: PaymentProduct,
    val sku: SkuDetail?,
) {
    val pendingPurchase: SkuDetail? get() = sku
}
