package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.feedback.data.BookList
import org.spongycastle.i18n.a_2

private object RecommendCacheBookListMapper : (RecommendModel) -> BookList {
    /**
     * Same a_2.O conversion with nothing added, so results match the other RecommendModel mappers.
     */
    override fun invoke(it: RecommendModel): BookList {
        return a_2.O(it)
    }
}
