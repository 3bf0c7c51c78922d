/*
 * Caches the splash model as JSON under a key built from the cache language and the coreStore
 * balance, such as en:splash:42. It emits nothing.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.SplashModel
import com.elritix.data.network.model.SplashModelJsonAdapter

private class SplashRecommendCacheWriter(
    private val repository: RecommendDataRepository
) : (SplashModel) -> Unit {
    override fun invoke(model: SplashModel) {
        val cache = repository.coreStore.cache
        cache.putString(
            "${cache.language}:splash:${repository.coreStore.balance}",
            SplashModelJsonAdapter((cache.store as CacheClient).serializer).toJson(model)
        )
    }
}
