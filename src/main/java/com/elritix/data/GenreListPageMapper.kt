/*
 * Turns a paged SearchBookModel response into a CommentPage through DbUtil.toPage, passing a
 * GenreSearchBooksProvider over the same page for the items.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import app.feedback.data.CommentPage
import util.DbUtil

private object GenreListPageMapper : (PaginationModel<SearchBookModel>) -> CommentPage {
    override fun invoke(it: PaginationModel<SearchBookModel>): CommentPage {
        return DbUtil.toPage(it, GenreSearchBooksProvider(it))
    }
}
