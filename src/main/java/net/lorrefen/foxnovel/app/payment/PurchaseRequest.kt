package net.lorrefen.foxnovel.app.payment

/** A product the reader's payment dialog orders: the SKU, the payment channel and its type and country. */
data class PurchaseRequest(
    val productId: String,
    val channel: String,
    val paymentType: String,
    val countryCode: String
) {
    /** The product under the name the reader's error path reads it by. */
    val sku: String get() = productId
}
