package app.feedback.data

/** A themed list of books. */
data class BookTopic(
    val id: Int = 0,
    val title: String = "",
    val books: List<Book> = emptyList()
)
