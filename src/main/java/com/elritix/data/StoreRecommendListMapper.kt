package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import app.feedback.data.StoreRecommend
import org.spongycastle.i18n.ModelMappers

private object StoreRecommendListMapper : (List<StoreRecommendModel>) -> List<StoreRecommend> {
    /**
     * Converts each element with ModelMappers.toStoreRecommend, keeping order; an empty list maps to an empty list.
     */
    override fun invoke(list: List<StoreRecommendModel>): List<StoreRecommend> {
        return list.map(ModelMappers::toStoreRecommend)
    }
}
