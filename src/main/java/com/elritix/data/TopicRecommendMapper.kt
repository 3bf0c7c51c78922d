package com.elritix.data

import com.elritix.data.network.model.TopicRecommendModel
import app.feedback.data.TopicRecommend
import org.spongycastle.i18n.a_2

private object TopicRecommendMapper : (TopicRecommendModel) -> TopicRecommend {
    /**
     * The title is copied as-is; each store recommendation is converted by a_2.S, keeping order.
     */
    override fun invoke(it: TopicRecommendModel): TopicRecommend {
        return TopicRecommend(
            title = it.title,
            storeRecommends = it.storeRecommends.map(a_2::S)
        )
    }
}
