/*
 * Wraps a paged SearchBookModel response as a CommentPage through DbUtil.toPage, with a
 * NewGenreSearchBooksProvider over the same page supplying the items.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import app.feedback.data.CommentPage
import util.DbUtil

private object NewGenreListPageMapper : (PaginationModel<SearchBookModel>) -> CommentPage {
    override fun invoke(it: PaginationModel<SearchBookModel>): CommentPage {
        return DbUtil.toPage(it, NewGenreSearchBooksProvider(it))
    }
}
