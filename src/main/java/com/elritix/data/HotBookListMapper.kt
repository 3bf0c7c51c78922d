package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.feedback.data.BookList
import org.spongycastle.i18n.ModelMappers

private object HotBookListMapper : (RecommendModel) -> BookList {
    /**
     * Hands the whole RecommendModel to ModelMappers.toBookList; no field is adjusted here.
     */
    override fun invoke(it: RecommendModel): BookList {
        return ModelMappers.toBookList(it)
    }
}
