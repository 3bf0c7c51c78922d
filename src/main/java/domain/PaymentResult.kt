package domain

/** A completed payment: the order, its state and the coins and premium it added. */
data class PaymentResult(val orderId: String, val status: Int, val coin: Int, val premium: Int)
