package billing

/** The product a reader purchase was for, with the event it was offered under. */
data class ProductDiscount(val productId: String, val eventId: String) {
    /** The event and the product under the names the reader's purchase result handler logs them by. */
    val imageUrl: String get() = eventId
    val title: String get() = productId
}
