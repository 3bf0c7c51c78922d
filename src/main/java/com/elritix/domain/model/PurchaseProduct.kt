package com.elritix.domain.model

/** A product of the store: coins and bonus premium for a price in cents, and its kind. */
data class PurchaseProduct(
    val id: String = "",
    val name: String = "",
    val coin: Int = 0,
    val premium: Int = 0,
    val price: Int = 0,
    val currency: String = "",
    val priceText: String = "",
    val type: ProductType = ProductType.NORMAL
) {
    val coinAmount: String get() = coin.toString()
    val bonusAmount: String get() = premium.toString()

    enum class ProductType {
        NORMAL,
        WEEK,
        MONTH,
        FUELBAG
    }
}
