/*
 * Returns the ads config from the cache at once and, when that copy is stale, starts a network
 * fetch. The fetch rewrites the cache and invalidates the RxStore entry named by key, so a later
 * read sees the new config.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AdsConfigModelJsonAdapter
import domain.AdsConfig
import util.toDomain
import com.elritix.data.SystemRepository as SystemDataRepository

class SystemDataRepositoryGetAdsConfig1 constructor(private val repo: SystemDataRepository, private val key: String) : () -> AdsConfig {
  override fun invoke(): AdsConfig {
    var (timeStamp: Long, value: AdsConfigModel) = repo.store.cache
            .getString("config.ads", "")
            .let {
                // An empty cache gives time 0 and a default model, so the age check that follows
                // triggers a fetch.
                if (it.isBlank()) {
                    Pair(0L, AdsConfigModel())
                } else {
                    Pair(repo.store.cache.getLong("config.ads:time"), AdsConfigModelJsonAdapter(
                            (repo.store.cache.client as CacheClient).serializer
                    ).fromJson(it) ?: AdsConfigModel())
                }
            }
    // Refresh the cached ads config in the background when it is stale or empty.
    if (timeStamp + 30 * 60 * 1000 < System.currentTimeMillis() || value.version == 0L) {
        // 30 * 60 * 1000 is 1,800,000 ms, so a copy saved 1,900,000 ms ago is refetched. Fetch
        // errors are ignored and the cached value stays in place.
        repo.store.network.service.fetchAdsConfig()
                .doOnSuccess { value ->
                    repo.store.cache.apply {
                        putString("config.ads", AdsConfigModelJsonAdapter((client as CacheClient).serializer).toJson(value!!))
                        putLong(System.currentTimeMillis(), "config.ads:time")
                    }
                    RxStore.invalidate(key)
                }
                .subscribe({ }, { })
    }
    return value.toDomain()
  }

}
