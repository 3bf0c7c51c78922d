package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.feedback.data.BookList
import org.spongycastle.i18n.a_2

private object HotBookListMapper : (RecommendModel) -> BookList {
    /**
     * Hands the whole RecommendModel to a_2.O; no field is adjusted here.
     */
    override fun invoke(it: RecommendModel): BookList {
        return a_2.O(it)
    }
}
