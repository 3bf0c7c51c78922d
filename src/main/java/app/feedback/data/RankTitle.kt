package app.feedback.data

/** A ranking shown on the store page: its title, the link it opens and the discount flag. */
data class RankTitle(
    val id: Int = 0,
    val title: String = "",
    val link: String = "",
    val discountFlag: Boolean = false
)
