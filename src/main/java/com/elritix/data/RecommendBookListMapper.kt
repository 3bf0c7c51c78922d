package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.feedback.data.BookList
import org.spongycastle.i18n.ModelMappers

private object RecommendBookListMapper : (RecommendModel) -> BookList {
    /**
     * Conversion lives entirely in ModelMappers.toBookList; change mapping rules there, not here.
     */
    override fun invoke(it: RecommendModel): BookList {
        return ModelMappers.toBookList(it)
    }
}
