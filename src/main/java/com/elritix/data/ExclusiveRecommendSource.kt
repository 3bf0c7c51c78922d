/*
 * Emits a section and channel's exclusive recommendation list for the current user, first from a
 * JSON cache and then, unless that cache is still fresh, from the network. subscribe reads the
 * list and its save time under keys built from the key prefix, section, channel and user id.
 * saveExclusiveRecommend writes the same keys after each successful fetch, so the next
 * subscription can use them.
 */
package com.elritix.data

import com.elritix.common.transform.applyCommonTransform
import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient as CacheProvider
import com.elritix.data.network.model.StoreRecommendModel

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

import group.deny.app.util.AppUtils as DateUtils

class ExclusiveRecommendSource(
    val sectionId: Int?,
    val repository: StoreDataRepository,
    val channelId: String,
    val forceRefresh: Boolean
) : FlowableOnSubscribe<List<StoreRecommendModel>> {
    override fun subscribe(emitter: FlowableEmitter<List<StoreRecommendModel>>) {
        val section = sectionId ?: repository.coreStore.cache.getSection()
        val cacheStore = repository.coreStore.cache
        val userId = repository.coreStore.getUserId().toString()
        val prefix = cacheStore.keyPrefix()
        // A blank string means nothing is stored; the save time is then 0, so the cache counts as
        // stale.
        val json = cacheStore.getString("$prefix:exclusive_recommend_${section}_${channelId}_$userId", "")
        val (cacheTime, cache) = if (json.isBlank()) {
            Pair(0L, null)
        } else {
            val adapter = (cacheStore.storage as CacheProvider).moshi().adapter<List<StoreRecommendModel>>(
                Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
            )
            val list = adapter.fromJson(json)
            Pair(cacheStore.getLong("$prefix:exclusive_recommend_time${section}_${channelId}_$userId"), list)
        }
        // With forceRefresh the stored list is held back, so subscribers get only the fetched
        // list, or nothing if the request fails while a stored list exists.
        if (!cache.isNullOrEmpty() && !forceRefresh) {
            emitter.onNext(cache)
        }
        val expiry = if (forceRefresh) {
            repository.cacheShortExpiry
        } else {
            repository.cacheExpiry
        }
        // For example, a list saved today at 10:00 with a one-hour expiry is valid until 11:00; a
        // time from an earlier day is never valid, whatever the expiry.
        val isValid = DateUtils.isToday(cacheTime) && cacheTime + expiry >= System.currentTimeMillis()
        if (isValid && !cache.isNullOrEmpty()) {
            emitter.onComplete()
        } else {
            // Setting the disposable on the emitter makes cancelling the Flowable cancel the
            // request. Errors are handled in doOnError and then swallowed by onErrorComplete, so
            // this inner subscription never fails.
            emitter.setDisposable(repository.coreStore.network.api.getSubRecommend(
                channelId,
                sectionId ?: repository.coreStore.cache.getSection()
            ).applyCommonTransform()
                .doOnSuccess { response ->
                    repository.coreStore.cache.saveExclusiveRecommend(response.data, section, channelId)
                    emitter.onNext(response.data)
                    emitter.onComplete()
                }
                .doOnError {
                    // If a stored list exists, the stream ends normally instead of failing.
                    if (cache.isNullOrEmpty()) {
                        emitter.onError(it)
                    } else {
                        emitter.onComplete()
                    }
                }
                .ignoreElement()
                .onErrorComplete()
                .subscribe())
        }

    }

    /** Saves a fetched list under the keys subscribe reads, with the time in milliseconds. */
    private fun app.cache.CacheHolder.saveExclusiveRecommend(list: List<StoreRecommendModel>, section: Int, channelId: String) {
        val userId = repository.coreStore.getUserId().toString()
        val adapter = (storage as CacheProvider).moshi().adapter<List<StoreRecommendModel>>(
            Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
        )
        putString("${keyPrefix()}:exclusive_recommend_${section}_${channelId}_$userId", adapter.toJson(list))
        putLong(System.currentTimeMillis(), "${keyPrefix()}:exclusive_recommend_time${section}_${channelId}_$userId")
    }
}
