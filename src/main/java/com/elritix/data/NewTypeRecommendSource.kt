/*
 * Supplies the store's new-type recommendation list as a cache-then-network stream for one type
 * id, which falls back to the cached section when null. The list is cached per language, type id
 * and user. subscribe emits a non-empty cached list unless refreshing, completes if it is still
 * within the repository's expiry, and otherwise requests the list with a data mode, writing the
 * result back through putStoreRecommendNewType before emitting it.
 */
package com.elritix.data

import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.StoreRecommendModel

class NewTypeRecommendSource(
    val typeId: Int?,
    val repo: StoreDataRepository,
    val refresh: Boolean,
    val mode: Int
) : io.reactivex.FlowableOnSubscribe<List<StoreRecommendModel>> {
    override fun subscribe(emitter: io.reactivex.FlowableEmitter<List<StoreRecommendModel>>) {
        val id = typeId
            ?: repo.coreStore.cache.getSection()

        val coreStore = repo.coreStore
        val cache = coreStore.cache
        val userId = coreStore.getUserId().toString()
        val lan = cache.getLanguage()
        // Key format: language, a fixed name, the id, then the user id; putStoreRecommendNewType
        // writes the same keys.
        val json = cache.getString(lan + ":store_recommend_new_type" + id + "_" + userId, "")
        val (cacheTime, data) = if (json.isBlank()) {
            Pair(0L, null)
        } else {
            val moshi = (cache.client as CacheClient).moshi()
            val listType = com.squareup.moshi.Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
            val list = moshi.adapter<List<StoreRecommendModel>>(listType).fromJson(json)
            Pair(cache.getLong(lan + ":store_recommend_new_type_time" + id + "_" + userId), list)
        }

        // An empty cached list is never emitted and never counts as fresh below, so it always
        // leads to a network request.
        if (data != null && data.isNotEmpty() && !refresh) {
            emitter.onNext(data)
        }

        val delay = if (refresh) {
            repo.shortExpiry
        } else {
            repo.cacheExpiry
        }

        // Mode 1 falls back to 0 once the user's expiry time is more than a day in the past
        var dataMode = mode
        if (dataMode == 1) {
            val user = repo.coreStore.user
            if (user != null) {
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. With no user, mode 1 is kept.
                dataMode = if (System.currentTimeMillis() < user.expiredTime + 24 * 60 * 60 * 1000) {
                    1
                } else {
                    0
                }
            }
        }

        // With the 5-minute expiry, a list saved 4 minutes ago completes here; with refresh the
        // delay is 0, so any save time in the past goes to the network.
        if (com.elritix.data.DataUtils.isValid(cacheTime) && cacheTime + delay >= System.currentTimeMillis() && data != null && data.isNotEmpty()) {
            emitter.onComplete()
        } else {
            val request = repo.coreStore.network.service.getNewTypeRecommend(id, dataMode)
            val single = DataUtils.applyCommonTransformTo(request, request) as io.reactivex.Single<*>
            val onSuccess = FunctionAdapter(6) { list ->
                repo.coreStore.cache.putStoreRecommendNewType(id, list as List<StoreRecommendModel>)
                emitter.onNext(list)
                emitter.onComplete()
            }
            val withSuccess = SingleDoOnSuccess(single, onSuccess)
            // Only a missing cache turns the failure into an error; even on refresh, a cached
            // list, which was not emitted, makes the stream complete with no value.
            val onError = FunctionAdapter(7) { error ->
                if (data == null) {
                    emitter.onError(error as Throwable)
                } else {
                    emitter.onComplete()
                }
            }
            val withError = SingleDoOnError(withSuccess, onError)
            // ignoreElement drops the list, which reaches subscribers only through onSuccess;
            // onErrorComplete keeps the already-handled error off RxJava's global handler.
            val completable = withError.ignoreElement()
            emitter.setDisposable(completable.onErrorComplete().subscribe())
        }
    }

    /** Saves a fetched list under the keys subscribe reads, with the time in milliseconds. */
    private fun app.cache.CacheHolder.putStoreRecommendNewType(id: Int, list: List<StoreRecommendModel>) {
        val userId = repo.coreStore.getUserId().toString()
        val lan = getLanguage()
        val moshi = (client as CacheClient).moshi()
        val listType = com.squareup.moshi.Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
        putString(lan + ":store_recommend_new_type" + id + "_" + userId, moshi.adapter<List<StoreRecommendModel>>(listType).toJson(list))
        // putLong takes the value first and the key second.
        putLong(System.currentTimeMillis(), lan + ":store_recommend_new_type_time" + id + "_" + userId)
    }
}
