package app.feedback.data

/** A genre of books: its name, cover picture and description. */
data class Genre(
    val id: Int = 0,
    val name: String = "",
    val sectionId: Int = 0,
    val cover: String = "",
    val intro: String = ""
) {
    val imageUrl: String get() = cover
}
