/*
 * Supplies a page's items as SearchBook values, converting every item in order with
 * ModelMappers.toSearchBook each time it is invoked.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import app.feedback.data.SearchBook
import org.spongycastle.i18n.ModelMappers

internal class GenreSearchBooksProvider(
    private val page: PaginationModel<SearchBookModel>
) : () -> List<SearchBook> {
    override fun invoke(): List<SearchBook> {
        return page.items.map { ModelMappers.toSearchBook(it) }
    }
}
