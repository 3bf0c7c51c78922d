package model

/** A completed store order to acknowledge on its payment channel. */
data class PaymentOrderResult(var channel: String, val purchaseToken: String, val sku: String)
