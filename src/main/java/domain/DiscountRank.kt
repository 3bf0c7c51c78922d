package domain

/** One rank of a discounted product's rewards. */
data class DiscountRank(
    val rank: Int,
    val count: Int,
    val name: String,
    val percent: Int,
    val icon: String,
    val description: String
)
