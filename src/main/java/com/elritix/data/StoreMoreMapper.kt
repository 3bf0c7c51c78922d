package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import app.feedback.data.StoreRecommend
import org.spongycastle.i18n.a_2

private object StoreMoreMapper : (StoreRecommendModel) -> StoreRecommend {
    /**
     * Converts one StoreRecommendModel through a_2.S, the call StoreRecommendListMapper applies
     * per element.
     */
    override fun invoke(it: StoreRecommendModel): StoreRecommend {
        return a_2.S(it)
    }
}
