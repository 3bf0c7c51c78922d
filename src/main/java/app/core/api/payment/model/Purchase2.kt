package app.core.api.payment.model

/**
 * A paid purchase: the sku, the store's token, the order id, the store's platform name and the
 * payload the store kept with it (Google Play keeps none).
 */
data class Purchase2(val sku: String, val token: String, val orderId: String, val platform: String, val payload: String? = null) {
    val purchaseToken: String get() = token
    /** The token the store consumes the purchase by. */
    val consumable: String get() = token
}
