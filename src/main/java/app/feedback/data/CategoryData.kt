package app.feedback.data

/** A category entry of the store: name, picture and the link it opens. */
data class CategoryData(
    val id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val action: String = ""
)

/** The link a category opens, as its click hands it on: the category's action. */
val CategoryData.url: String
    get() = action
