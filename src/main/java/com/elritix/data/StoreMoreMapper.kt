package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import app.feedback.data.StoreRecommend
import org.spongycastle.i18n.ModelMappers

private object StoreMoreMapper : (StoreRecommendModel) -> StoreRecommend {
    /**
     * Converts one StoreRecommendModel through ModelMappers.toStoreRecommend, the call StoreRecommendListMapper applies
     * per element.
     */
    override fun invoke(it: StoreRecommendModel): StoreRecommend {
        return ModelMappers.toStoreRecommend(it)
    }
}
