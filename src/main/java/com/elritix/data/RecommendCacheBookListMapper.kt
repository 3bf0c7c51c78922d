package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.feedback.data.BookList
import org.spongycastle.i18n.ModelMappers

private object RecommendCacheBookListMapper : (RecommendModel) -> BookList {
    /**
     * Same ModelMappers.toBookList conversion with nothing added, so results match the other RecommendModel mappers.
     */
    override fun invoke(it: RecommendModel): BookList {
        return ModelMappers.toBookList(it)
    }
}
