/*
 * Emits recommended books cache-first: any cached list is sent at once, and a fresh enough cache
 * ends the stream there. Otherwise the API is called, and its result is written back to the cache
 * and emitted. The cache keys combine language, section and the balance string, so each
 * combination keeps its own entry and timestamp.
 */
package com.elritix.data

import com.elritix.common.transform.applyCommonTransform
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import util.isValid

internal class RecommendWithCacheSource(
    private val recommendType: Int?,
    private val repository: RecommendDataRepository,
    private val pageSize: Int?
) : io.reactivex.FlowableOnSubscribe<RecommendModel> {

    /**
     * A null recommendType falls back to the section stored in the cache. Language en, section 3
     * and balance 100, for example, give the key en:open_new_user_books:recommend:3_100.
     */
    override fun subscribe(emitter: io.reactivex.FlowableEmitter<RecommendModel>) {
        val store = repository.coreStore
        val section =
            recommendType ?: repository.coreStore.cache.getSection()
        val cacheHolder = store.cache
        val cur = store.balance.toString()
        val language = cacheHolder.getLanguage()
        val cach = cacheHolder.getString(
            "$language:open_new_user_books:recommend:" + section + "_" + cur,
            ""
        )
        // A blank cache string skips parsing and uses time 0 with an empty model; a null parse
        // result also becomes an empty model.
        val (lastTime, cache) = if (cach.isBlank()) {
            Pair(0L, RecommendModel())
        } else {
            val lastTime =
                cacheHolder.getLong("$language:open_new_user_books:recommend_time:" + section + "_" + cur)
            val cache = RecommendModelJsonAdapter((cacheHolder.client as CacheClient).moshi()).fromJson(cach)
            Pair(lastTime, cache ?: RecommendModel())
        }
        if (!cache.books.isNullOrEmpty()) {
            emitter.onNext(cache)
        }
        // cached books stay fresh for 30 minutes
        if (lastTime.isValid() && lastTime + 1800000L >= System.currentTimeMillis() && !cache.books.isNullOrEmpty()) {
            emitter.onComplete()
            return
        }
        // setDisposable ties the request to the subscriber, so cancelling downstream disposes it.
        emitter.setDisposable(store.network.api.getRecommend("open_new_user_books", section, pageSize)
            .applyCommonTransform()
            .doOnSuccess {
                val coreStore = repository.coreStore
                coreStore.cache.run {
                    // Language and balance are read again here, so if they changed during the
                    // request the result is stored under the new keys.
                    val cur = coreStore.balance.toString()
                    val language = getLanguage()
                    putString(
                        "$language:open_new_user_books:recommend:" + section + "_" + cur,
                        RecommendModelJsonAdapter((client as CacheClient).moshi()).toJson(it)
                    )
                    putLong(
                        "$language:open_new_user_books:recommend_time:" + section + "_" + cur,
                        System.currentTimeMillis()
                    )
                }
                emitter.onNext(it)
                emitter.onComplete()
            }
            .doOnError {
                // If cached books were already emitted, a network error just completes the stream
                // with them; only an empty cache surfaces the error. onErrorComplete below then
                // stops the inner subscription from reporting it again.
                if (cache.books.isNullOrEmpty()) {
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
