package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import app.feedback.data.SearchBook
import org.spongycastle.i18n.ModelMappers

internal class NewGenreSearchBooksProvider(
    private val page: PaginationModel<SearchBookModel>
) : () -> List<SearchBook> {
    /**
     * page.items is converted again on every call, in order, through ModelMappers.toSearchBook.
     */
    override fun invoke(): List<SearchBook> {
        return page.items.map { ModelMappers.toSearchBook(it) }
    }
}
