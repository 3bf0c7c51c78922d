package app.feedback.data

/** A product of the store: coins and bonus premium for a price in cents. */
data class ProductInfo(
    val id: String = "",
    val name: String = "",
    val coin: Int = 0,
    val premium: Int = 0,
    val price: Int = 0,
    val currency: String = "",
    val priceText: String = ""
) {
    val coinAmount: String get() = coin.toString()
    val bonusAmount: String get() = premium.toString()
}
