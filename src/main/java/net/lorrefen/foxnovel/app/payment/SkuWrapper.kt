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

    /** The price the store shows, else the product's own (in hundredths), as the top-up page shows it. */
    val priceValue: String get() = sku?.price ?: group.deny.app.util.AppUtils.formatPriceWithCode(product.price / 100F, product.currency).orEmpty()
    val isPayWay: Boolean get() = sku == null
}
