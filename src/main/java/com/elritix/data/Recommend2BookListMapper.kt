package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import app.feedback.data.Recommend2Result
import org.spongycastle.i18n.ModelMappers

private object Recommend2BookListMapper : (Recommend2Model) -> Recommend2Result {
    /**
     * The whole Recommend2Model goes through ModelMappers.toRecommend2Result, the same call Recommend2CacheMapper uses.
     */
    override fun invoke(it: Recommend2Model): Recommend2Result {
        return ModelMappers.toRecommend2Result(it)
    }
}
