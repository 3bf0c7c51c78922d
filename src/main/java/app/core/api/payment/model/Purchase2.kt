package app.core.api.payment.model

/** A paid purchase: the sku, the store's token, the order id and the store's platform name. */
data class Purchase2(val sku: String, val token: String, val orderId: String, val platform: String) {
    val purchaseToken: String get() = token
    /** The token the store consumes the purchase by. */
    val consumable: String get() = token
}
