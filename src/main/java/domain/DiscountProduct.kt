package domain

/** A discounted product: its price texts, reward ranks, privileges and tags. */
data class DiscountProduct(
    val productId: String,
    val name: String,
    val subtitle: String,
    val discount: Int,
    val originalPrice: String,
    val priceText: String,
    val ranks: List<DiscountRank>,
    val currency: String,
    val privileges: List<Privilege>,
    val tags: List<String>
)
