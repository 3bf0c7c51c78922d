package app.feedback.data

/** A book with the user's extension of it, as the reader opens it. */
data class BookInfo(
    val book: Book,
    val extension: BookExtension
) {
    /** The book, under the name the reader's chapter handler reads. */
    val bookInfo: Book get() = book
}
