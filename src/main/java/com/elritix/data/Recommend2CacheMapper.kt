package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import app.feedback.data.Recommend2Result
import org.spongycastle.i18n.ModelMappers

private object Recommend2CacheMapper : (Recommend2Model) -> Recommend2Result {
    /**
     * Same ModelMappers.toRecommend2Result conversion as Recommend2BookListMapper, so both produce identically shaped
     * results.
     */
    override fun invoke(it: Recommend2Model): Recommend2Result {
        return ModelMappers.toRecommend2Result(it)
    }
}
