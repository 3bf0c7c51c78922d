package billing

/** The product a reader purchase was for, with the event it was offered under. */
data class ProductDiscount(val productId: String, val eventId: String)
