package app.reader.feature.data.model

/** A paid store purchase to complete with the server: the app, the store's order and token, and the payload. */
data class CompleteOrder(
    val packageName: String,
    val orderId: String?,
    val sku: String,
    val purchaseToken: String,
    val payload: String?
)
