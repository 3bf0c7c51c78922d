package group.deny.platform_api.payment.data

/** A product that the store can sell, with its displayed price. */
data class PendingPurchase(val skuId: String, val price: String, val type: String) {
    val sku: String get() = skuId

    /** The price under the names the payment dialogs hand to the purchase report. */
    val time: String get() = price
    val orderTime: String get() = price
}
