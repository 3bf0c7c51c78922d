package app.feedback.data

/**
 * A ranking shown on the store page: its title, the link it opens, the discount flag and whether
 * it is the selected tab.
 */
data class RankTitle(
    val id: Int = 0,
    val rankId: Int = 0,
    val title: String = "",
    val link: String = "",
    val discountFlag: Boolean = false,
    val selected: Boolean = false
)
