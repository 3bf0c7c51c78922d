package domain

/** A completed payment: the order, its state and the coins and premium it added. */
data class PaymentResult(val orderId: String, val status: Int, val coin: Int, val premium: Int) {
    /** The channel, purchase token and product of the store purchase it completed, once the restore step sets them. */
    var channel: String = ""
    var purchaseToken: String = ""
    var sku: String = ""
}
