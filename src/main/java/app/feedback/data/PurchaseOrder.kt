package app.feedback.data

/** A payment order: the product bought, its price and state, and the store's purchase token. */
data class PurchaseOrder(
    val coin: Int,
    val premium: Int,
    val price: String,
    val createTime: Long,
    val orderId: String,
    val status: Int,
    val skuId: String,
    val expiryTime: Long,
    val statusDesc: String,
    val channel: String,
    val payUrl: String = ""
) {
    var purchaseToken: String = ""
    val productId: String get() = skuId
    val sku: String get() = skuId
    val purchaseData: String get() = purchaseToken
    val url: String get() = payUrl
    /** The payment channel the order was paid through, as the restore step keys its clients. */
    val provider: String get() = channel
}
