/*
 * Success step for a Recommend2 fetch. The model is stored as JSON along with its write time,
 * keyed by language, app page, the cache's own section and the coreStore balance, then emitted and
 * completed.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.Recommend2ModelJsonAdapter
import io.reactivex.Emitter

private class RecommendWithCache2Writer(
    private val repository: RecommendDataRepository,
    private val appPage: String,
    private val emitter: Emitter<Recommend2Model>
) : (Recommend2Model) -> Unit {
    override fun invoke(model: Recommend2Model) {
        val cache = repository.coreStore.cache
        val now = System.currentTimeMillis()
        val userId = repository.coreStore.balance.toString()
        val json = Recommend2ModelJsonAdapter((cache.client as CacheClient).serializer).toJson(model)

        // The section comes from cache.getSection(), not from the constructor. For example, en,
        // home, section 2 and balance 7 give en:home:recommend2_time:2_7 and
        // en:home:recommend2:2_7.
        cache.putLong(
            now,
            "${cache.getLanguage()}:$appPage:recommend2_time:${cache.getSection()}" +
                "_$userId"
        )

        cache.putString(
            "${cache.getLanguage()}:$appPage:recommend2:${cache.getSection()}" +
                "_$userId",
            json
        )

        emitter.onNext(model)
        emitter.onComplete()
    }
}
