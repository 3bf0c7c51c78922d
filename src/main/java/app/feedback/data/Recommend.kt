package app.feedback.data

/** A recommend block of a channel page: its layout type, books, tags, the source to track and its "more" link. */
data class Recommend(
    val id: Int = 0,
    val type: Int = 0,
    val name: String = "",
    val source: String = "",
    val category: String = "",
    val books: List<Book> = emptyList(),
    val tags: List<String> = emptyList(),
    val streams: List<String> = emptyList(),
    /** The link of the section's "more" list, which its title opens. */
    val action: String = ""
)
