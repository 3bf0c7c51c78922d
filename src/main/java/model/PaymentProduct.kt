package model

/** A coin product on the payment page. */
data class PaymentProduct(val productId: String, val price: Double, val currency: String, val coins: Int)
