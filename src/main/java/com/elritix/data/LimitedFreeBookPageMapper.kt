/*
 * Converts a page of limited-free books into a CommentPage. Each model becomes a LimitedFreeBook
 * with its fields copied, while total, nextPage, message and pageNum come from the page itself.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.LimitedFreeBookModel
import app.feedback.data.CommentPage
import app.feedback.data.LimitedFreeBook

private object LimitedFreeBookPageMapper : (PaginationModel<LimitedFreeBookModel>) -> CommentPage {
    override fun invoke(it: PaginationModel<LimitedFreeBookModel>): CommentPage {
        // Items are read from it.data. A null cover becomes an empty string rather than null. The
        // final argument is passed by position as null.
        return CommentPage(
            items = it.data.map { model ->
                LimitedFreeBook(
                    id = model.id,
                    price = model.price,
                    name = model.name,
                    cover = model.cover?.url ?: "",
                    author = model.author,
                    status = model.status,
                    wordCount = model.wordCount,
                    categoryId = model.categoryId,
                    categoryName = model.categoryName,
                    endTime = model.endTime,
                    discount = model.discount
                )
            },
            total = it.total,
            nextPage = it.nextPage,
            message = it.message,
            pageNum = it.pageNum,
            null
        )
    }
}
