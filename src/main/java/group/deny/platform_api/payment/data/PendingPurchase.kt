package group.deny.platform_api.payment.data

/** A product that the store can sell, with its displayed price. */
data class PendingPurchase(val skuId: String, val price: String, val type: String) {
    val sku: String get() = skuId
}
