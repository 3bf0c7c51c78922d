package app.feedback.data

/** A titled list of books at one recommend position. */
data class BookList(
    val posId: Int = 0,
    val name: String = "",
    val books: List<Book> = emptyList()
)
