package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.feedback.data.BookList
import org.spongycastle.i18n.a_2

private object RecommendBookListMapper : (RecommendModel) -> BookList {
    /**
     * Conversion lives entirely in a_2.O; change mapping rules there, not here.
     */
    override fun invoke(it: RecommendModel): BookList {
        return a_2.O(it)
    }
}
