package com.elritix.data

import com.elritix.data.network.model.PreferenceBookListModel
import entity.BookCover
import app.feedback.data.FreeBook
import app.feedback.data.PreferenceBookList
import org.spongycastle.i18n.ModelMappers

internal object PreferenceBookListMapper : (PreferenceBookListModel) -> PreferenceBookList {
    /**
     * freeBooks are built inline: bookId becomes id, updateTime becomes lastUpdate, and a null
     * cover stays null. books use ModelMappers.toBook and actAll uses ModelMappers.toActOperation. page, total and tags are copied
     * unchanged.
     */
    override fun invoke(it: PreferenceBookListModel): PreferenceBookList {
        return PreferenceBookList(
            books = it.books.map { model -> ModelMappers.toBook(model) },
            freeBooks = it.freeBooks.map { model ->
                FreeBook(
                    cover = model.cover?.let { cover -> BookCover(url = cover.url) },
                    id = model.bookId,
                    name = model.name,
                    score = model.score,
                    wordCount = model.wordCount,
                    author = model.author,
                    viewCount = model.viewCount,
                    status = model.status,
                    categoryId = model.categoryId,
                    lastUpdate = model.updateTime
                )
            },
            actAll = it.actAll.map { model -> ModelMappers.toActOperation(model) },
            page = it.page,
            total = it.total,
            tags = it.tags
        )
    }
}
