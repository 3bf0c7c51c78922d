/*
 * Converts a today-books network model into the domain BookDetailTodayBooks. Each item is rebuilt
 * with its cover URL wrapped in CoverUrl, and bookId, title and rank are copied.
 */
package com.elritix.data

import com.elritix.data.network.model.BookDetailTodayBookModel
import domain.BookDetailTodayBookItem
import app.feedback.data.BookDetailTodayBooks
import app.feedback.data.CoverUrl

private object BookDetailTodayBooksMapper : (BookDetailTodayBookModel) -> BookDetailTodayBooks {
    override fun invoke(it: BookDetailTodayBookModel): BookDetailTodayBooks {
        // Items keep their order, and count is copied rather than recounted from the items.
        return BookDetailTodayBooks(
            items = it.items.map { model ->
                BookDetailTodayBookItem(
                    cover = CoverUrl(url = model.cover.url),
                    bookId = model.bookId,
                    title = model.title,
                    rank = model.rank
                )
            },
            count = it.count
        )
    }
}
