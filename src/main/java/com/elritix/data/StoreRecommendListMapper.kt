package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import app.feedback.data.StoreRecommend
import org.spongycastle.i18n.a_2

private object StoreRecommendListMapper : (List<StoreRecommendModel>) -> List<StoreRecommend> {
    /**
     * Converts each element with a_2.S, keeping order; an empty list maps to an empty list.
     */
    override fun invoke(list: List<StoreRecommendModel>): List<StoreRecommend> {
        return list.map(a_2::S)
    }
}
