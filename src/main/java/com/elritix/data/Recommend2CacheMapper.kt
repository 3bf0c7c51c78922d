package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import app.feedback.data.Recommend2Result
import org.spongycastle.i18n.a_2

private object Recommend2CacheMapper : (Recommend2Model) -> Recommend2Result {
    /**
     * Same a_2.N conversion as Recommend2BookListMapper, so both produce identically shaped
     * results.
     */
    override fun invoke(it: Recommend2Model): Recommend2Result {
        return a_2.N(it)
    }
}
