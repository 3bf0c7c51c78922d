package domain

import app.feedback.data.CoverUrl

/** One of today's books on the book detail page. */
data class BookDetailTodayBookItem(val cover: CoverUrl, val bookId: Int, val title: String, val rank: Int)
