package app.feedback.data

/** A channel tab of the discover page. */
data class CategoryItem(
    val id: Int = 0,
    val name: String = ""
)
