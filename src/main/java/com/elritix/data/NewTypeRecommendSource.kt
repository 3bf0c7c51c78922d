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
) : ne.g {
    override fun b(emitter: ne.f) {
        // A null typeId falls back to the cached section, and that id is also part of both cache
        // keys.
        val id = typeId
            ?: repo.coreStore.cache.getSection()

        val coreStore = repo.coreStore
        val cache = coreStore.cache
        val userId = coreStore.getUserId().toString()
        val lan = cache.getLanguage()
        val json = cache.getString(lan + ":store_recommend_new_type" + id + "_" + userId, "")
        val (cacheTime, data) = if (kotlin.text.q_2.i(json)) {
            Pair(0L, null)
        } else {
            val moshi = (cache.client as CacheClient).moshi()
            val listType = qg.l_2.p(List::class.java, StoreRecommendModel::class.java)
            val list = moshi.a(listType, qb.d_2.a, null).b(json) as List<StoreRecommendModel>?
            Pair(cache.getLong(lan + ":store_recommend_new_type_time" + id + "_" + userId), list)
        }

        // An empty cached list is treated like no cache: it is not emitted and never satisfies the
        // freshness check.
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
                // Example: expiredTime 1,000,000 keeps mode 1 until the clock reaches 87,400,000
                // (1,000,000 + 86,400,000). With no user, mode 1 is kept.
                dataMode = if (System.currentTimeMillis() < user.expiredTime + 24 * 60 * 60 * 1000) {
                    1
                } else {
                    0
                }
            }
        }

        if (com.elritix.data.DataUtils.isValid(cacheTime) && cacheTime + delay >= System.currentTimeMillis() && data != null && data.isNotEmpty()) {
            emitter.onComplete()
        } else {
            // The request uses the adjusted mode but the cache key ignores it, so both modes read
            // and write the same cached list.
            val request = repo.coreStore.network.service.getNewTypeRecommend(id, dataMode)
            val single = Transforms.compose(request, request) as ne.x_2<*>
            val onSuccess = FunctionAdapter(6) { list ->
                repo.coreStore.cache.putStoreRecommendNewType(id, list as List<StoreRecommendModel>)
                emitter.onNext(list)
                emitter.onComplete()
            }
            val withSuccess = SingleDoOnSuccess(single, onSuccess)
            // The error is swallowed whenever any cached list was parsed, even an empty one or one
            // withheld by refresh, so the stream may complete with no value at all.
            val onError = FunctionAdapter(7) { error ->
                if (data == null) {
                    emitter.onError(error as Throwable)
                } else {
                    emitter.onComplete()
                }
            }
            val withError = SingleDoOnError(withSuccess, onError)
            val completable = io.reactivex.internal.operators.completable.c_2(withError, 2)
            io.reactivex.internal.operators.completable.c_2(completable, 3).e()
        }
    }
}
