package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import app.feedback.data.Recommend2Result
import org.spongycastle.i18n.a_2

private object Recommend2BookListMapper : (Recommend2Model) -> Recommend2Result {
    /**
     * The whole Recommend2Model goes through a_2.N, the same call Recommend2CacheMapper uses.
     */
    override fun invoke(it: Recommend2Model): Recommend2Result {
        return a_2.N(it)
    }
}
