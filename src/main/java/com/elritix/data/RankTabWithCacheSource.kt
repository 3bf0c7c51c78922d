/*
 * Serves ranking tabs cache-first. subscribe reads the JSON cached for a section and its save
 * time, emits the cached tabs if there are any, and stops while they are under ten minutes old.
 * Otherwise it fetches from the network, and saveRankingTabs writes the result back under the same
 * keys that subscribe reads.
 */
package com.elritix.data

import com.elritix.common.transform.applyCommonTransform
import com.elritix.data.cache.CacheClient as CacheProvider
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RankingTabListModelJsonAdapter
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import util.isValid
import java.util.concurrent.TimeUnit

/**
 * Emits the cached ranking tabs first, then refreshes them from the network
 * unless the cache is still fresh and not empty.
 */
class RankTabWithCacheSource(
    val tabId: Int?,
    val dataRepository: RankDataRepository) :
    FlowableOnSubscribe<RankingTabListModel> {

    override fun subscribe(emitter: FlowableEmitter<RankingTabListModel>) {

        val maleId = tabId ?: dataRepository.coreStore.cache.getSection()
        val cache = dataRepository.coreStore.cache
        val userPrefix = cache.getUserPrefix()
        // Example: prefix "u1" and section 3 give "u1:rank_tab2:3", so the time key holds the
        // prefix twice, "u1:u1:rank_tab2:3:time", just as saveRankingTabs writes it.
        val key = "$userPrefix:rank_tab2:$maleId"
        val json = cache.getString(key, "")
        // Blank JSON means nothing is cached: time 0 and no tabs, so the freshness check fails and
        // the network is asked.
        val cachePair = if (json.isBlank()) {
            Pair(0L, RankingTabListModel())
        } else {
            val updateTime = cache.getLong("$userPrefix:$key:time")
            // cache.provider must be a CacheClient or the cast throws; a null parse result falls
            // back to an empty model.
            val model = RankingTabListModelJsonAdapter((cache.provider as CacheProvider).getMoshi()).fromJson(json)
            Pair(updateTime, model ?: RankingTabListModel())
        }

        val (updateAt, data) = cachePair

        if (!data.tabs.isEmpty()) {
            emitter.onNext(data)
        }
        val maxTimeMillis = TimeUnit.MINUTES.toMillis(10)
        // All three must hold to skip the network. Saved at t with tabs present, at t+9 minutes it
        // completes after the cached emission; at t+11 minutes it refetches.
        if (updateAt.isValid() && updateAt + maxTimeMillis >= System.currentTimeMillis() && !data.tabs.isEmpty()) {
            emitter.onComplete()
            return
        }

        val request = dataRepository
            .coreStore
            .network
            .api
            .listRankingTab(maleId)
        // Handing the subscription to the emitter means cancelling the Flowable also drops the
        // request.
        emitter.setDisposable(request.applyCommonTransformTo(request)
            .doOnSuccess {
                // Saving before emitting lets a subscription within ten minutes find these tabs
                // fresh.
                dataRepository.coreStore.cache.saveRankingTabs(maleId, it)
                emitter.onNext(it)
                emitter.onComplete()
            }
            .doOnError {
                // With no cached tabs emitted the error reaches the subscriber; otherwise the
                // stream ends and the cached tabs stay the last value.
                if (data.tabs.isEmpty()) {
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

/** The common error transform on origin; the receiver is only the call's anchor. */
private fun <U> io.reactivex.Single<*>.applyCommonTransformTo(origin: io.reactivex.Single<U>): io.reactivex.Single<U> =
    origin.applyCommonTransform()

/** Saves the tabs where subscribe reads them: the JSON, then its time in milliseconds. */
private fun app.cache.CacheHolder.saveRankingTabs(section: Int, model: RankingTabListModel) {
    val key = "${getUserPrefix()}:rank_tab2:$section"
    putString(key, RankingTabListModelJsonAdapter((provider as CacheProvider).getMoshi()).toJson(model))
    putLong(System.currentTimeMillis(), "${getUserPrefix()}:$key:time")
}
