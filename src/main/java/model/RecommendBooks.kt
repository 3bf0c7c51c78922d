package model

/**
 * The recommend block under the free order list; a tap on its title opens moreId.
 */
data class RecommendBooks(
    val title: String,
    val id: Int,
    val type: Int,
    val subtitle: String,
    val posId: Int,
    val moreId: String,
    val books: List<RecommendBook>
)
