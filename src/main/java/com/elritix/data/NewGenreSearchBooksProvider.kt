package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import app.feedback.data.SearchBook
import org.spongycastle.i18n.a_2

internal class NewGenreSearchBooksProvider(
    private val page: PaginationModel<SearchBookModel>
) : () -> List<SearchBook> {
    /**
     * page.items is converted again on every call, in order, through a_2.P.
     */
    override fun invoke(): List<SearchBook> {
        return page.items.map { a_2.P(it) }
    }
}
