package com.elritix.data

import com.elritix.data.network.model.TopicRecommendModel
import app.feedback.data.TopicRecommend
import org.spongycastle.i18n.ModelMappers

private object TopicRecommendMapper : (TopicRecommendModel) -> TopicRecommend {
    /**
     * The title is copied as-is; each store recommendation is converted by ModelMappers.toStoreRecommend, keeping order.
     */
    override fun invoke(it: TopicRecommendModel): TopicRecommend {
        return TopicRecommend(
            title = it.title,
            storeRecommends = it.storeRecommends.map(ModelMappers::toStoreRecommend)
        )
    }
}
