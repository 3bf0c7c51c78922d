package app.feedback.data

import domain.BookDetailTodayBookItem

/** Today's books on the book detail page; count is the server's total. */
data class BookDetailTodayBooks(
    val items: List<BookDetailTodayBookItem>,
    val count: Int
)
