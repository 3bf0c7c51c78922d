/*
 * Turns one page of search results into domain books, deferred until invoked.
 */
package com.elritix.data

import app.feedback.data.SearchBook as BookItem
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel

class SearchBookListSearchBook1(
    private val pagination: PaginationModel<SearchBookModel>
) : Function0<List<BookItem>> {
    /**
     * Every call maps anew, keeping the page's order.
     */
    override fun invoke(): List<BookItem> = pagination.data.map { it.toDomain() }
}
