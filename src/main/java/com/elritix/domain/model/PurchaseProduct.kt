package com.elritix.domain.model

/** A product of the store and the kind of product it is. */
data class PurchaseProduct(
    val id: String = "",
    val type: ProductType = ProductType.NORMAL
) {
    enum class ProductType {
        NORMAL,
        WEEK,
        MONTH,
        FUELBAG
    }
}
