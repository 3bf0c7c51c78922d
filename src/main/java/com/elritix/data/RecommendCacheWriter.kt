/*
 * Success step for a recommend fetch. It serializes the model to JSON and stores the JSON and the
 * write time under keys scoped by language, app page, section and coreStore balance. It then emits
 * the model and completes.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import io.reactivex.Emitter

private class RecommendCacheWriter(
    private val repository: RecommendDataRepository,
    private val sect: Int,
    private val appPage: String,
    private val emitter: Emitter<RecommendModel>
) : (RecommendModel) -> Unit {
    override fun invoke(model: RecommendModel) {
        val cache = repository.coreStore.cache
        val now = System.currentTimeMillis()
        val userId = repository.coreStore.balance.toString()
        val json = RecommendModelJsonAdapter((cache.store as CacheClient).serializer).toJson(model)

        // putLong takes the value first. For example, en, home, sect 3 and balance 42 give
        // en:home:recommend_time:3_42, and the JSON goes to en:home:recommend:3_42.
        cache.putLong(
            now,
            "${cache.language}:$appPage:recommend_time:$sect" + "_" + userId
        )
        cache.putString(
            "${cache.language}:$appPage:recommend:$sect" + "_" +
                userId,
            json
        )
        emitter.onNext(model)
        emitter.onComplete()
    }
}
