package app.feedback.data

/** A recommend position with its books. */
data class Recommend2Result(
    val id: Int = 0,
    val name: String = "",
    val books: List<Book> = emptyList()
)
