/*
 * Serves a cache-then-network stream for one of two data sets, chosen by type: the store's
 * discover channel list or the user's motion menu. On subscription it reads a JSON string and a
 * save time from the cache, may emit the parsed cached value, and completes at once if the save
 * time is still within the expiry. Otherwise it fetches from the network, caches and emits the
 * result, then completes. A network failure becomes an error only when there is no cached value or
 * a refresh was asked for; otherwise the stream just completes. So subscribers get at most two
 * values, cached then fresh.
 */
package com.elritix.data

import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.ComposeHelper as Transforms
import com.elritix.data.FunctionAdapter
import com.elritix.data.FunctionAdapter as CallbackAdapter
import com.squareup.moshi.Types
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Single
import io.reactivex.Completable

/**
 * Emits the cached value first and requests the network when the cache is missing or expired.
 * Type 0 loads the discover channel list of a [StoreDataRepository], any other type loads the
 * user center motion menu of a [UserDataRepository].
 */
class CacheFirstSource(
    val type: Int,
    val owner: Any?,
    val refresh: Boolean
) : FlowableOnSubscribe<Any> {
    override fun subscribe(emitter: FlowableEmitter<Any>) {
        when (type) {
            0 -> {
                val repository = owner as StoreDataRepository
                val section = repository.coreStore.cache.getSection()
                val coreStore = repository.coreStore
                val lan = coreStore.cache.getLanguage()
                val cache = coreStore.cache
                val json = cache.getString("discover_channel_list_" + section + "_" + lan, "")
                // A blank string means no cache: time 0 and no data, so the freshness test below
                // fails and the network is asked.
                val (cacheTime, data) = if (json.isBlank()) {
                    Pair(0L, null)
                } else {
                    val model = DiscoverChannelListModelJsonAdapter((cache.client as CacheClient).serializer).fromJson(json)
                    Pair(cache.getLong("discover_channel_time_" + section + "_" + lan), model)
                }
                // On refresh the cached list is held back, so subscribers see only the network
                // result.
                if (data != null && !refresh) {
                    emitter.onNext(data)
                }
                val delay = if (refresh) {
                    repository.shortExpiry
                } else {
                    repository.cacheExpiry
                }
                // Example with the store's 5-minute expiry: saved at 1,000,000 ms and read at
                // 1,200,000 ms, 1,000,000 + 300,000 >= 1,200,000 holds and the cache is served.
                // With refresh the delay is 0, so the cache counts as fresh only if its save time
                // is not earlier than now.
                if (com.elritix.data.DataUtils.isValid(cacheTime) && cacheTime + delay >= System.currentTimeMillis() && data != null) {
                    emitter.onComplete()
                } else {
                    val request = coreStore.network.service.getChannelList(section)
                    val single = Transforms.compose(request, request) as Single<*>
                    // The model is written to the cache before it is emitted; if that write
                    // throws, SingleDoOnSuccess turns it into an error that reaches the onError
                    // callback below.
                    val onSuccess = FunctionAdapter(15) { model ->
                        cache.putChannelList(section, lan, model as DiscoverChannelListModel)
                        emitter.onNext(model)
                        emitter.onComplete()
                    }
                    val withSuccess = SingleDoOnSuccess(single, onSuccess)
                    // Without cached data, or on refresh (where the cache was not emitted), the
                    // failure goes to subscribers; otherwise they keep the cached value and the
                    // stream completes.
                    val onError = FunctionAdapter(5) { error ->
                        if (data == null || refresh) {
                            emitter.onError(error as Throwable)
                        } else {
                            emitter.onComplete()
                        }
                    }
                    val withError = SingleDoOnError(withSuccess, onError)
                    val completable = Completable.fromSingle(withError)
                    // The value and the error reach subscribers only through the callbacks above,
                    // so Completable drops the value and onErrorComplete swallows the
                    // already-forwarded error instead of passing it to RxJava's global handler.
                    // setDisposable disposes the request when the subscriber cancels.
                    emitter.setDisposable(completable.onErrorComplete().subscribe())
                }
            }
            else -> {
                val repository = owner as UserDataRepository
                val coreStore = repository.coreStore
                val cache = coreStore.cache
                val userId = coreStore.getUserId().toString()
                val lan = repository.coreStore.cache.getLanguage()
                // The key joins the user id and the language with no separator; the list is parsed
                // with a Moshi adapter for List<MotionMenuModel>.
                val json = cache.getString("motion_menu_" + userId + lan, "")
                val (cacheTime, cacheData) = if (json.isBlank()) {
                    Pair(0L, null)
                } else {
                    val moshi = (cache.client as CacheClient).serializer
                    val listType = Types.newParameterizedType(List::class.java, MotionMenuModel::class.java)
                    val list = moshi.adapter<Any>(listType, emptySet(), null).fromJson(json) as List<MotionMenuModel>?
                    Pair(cache.getLong("motion_menu_time_" + userId + lan), list)
                }
                // Unlike type 0, a non-empty cached menu is emitted even on refresh, and an empty
                // one is not emitted here.
                if (cacheData?.isNotEmpty() == true) {
                    emitter.onNext(cacheData)
                }
                val delay = if (refresh) {
                    repository.refreshIntervalMillis
                } else {
                    repository.cacheValidMillis
                }
                if (com.elritix.data.DataUtils.isValid(cacheTime) && cacheTime + delay >= System.currentTimeMillis() && cacheData != null) {
                    // A fresh but empty cached list was not emitted above, so an empty list is
                    // sent now and subscribers still get one value before completion.
                    if (cacheData.isEmpty()) {
                        emitter.onNext(emptyList<MotionMenuModel>())
                    }
                    emitter.onComplete()
                } else {
                    val request = repository.coreStore.network.service.motionMenu()
                    val single = Transforms.compose(request, request) as Single<*>
                    val onSuccess = FunctionAdapter(28) { menus ->
                        repository.cacheMotionMenu(menus as List<MotionMenuModel>)
                        emitter.onNext(menus)
                        emitter.onComplete()
                    }
                    val withSuccess = SingleDoOnSuccess(single, onSuccess)
                    // If the cached list was empty and no refresh was asked, the failure completes
                    // the stream without any value.
                    val onError = CallbackAdapter(0) { error ->
                        if (cacheData == null || refresh) {
                            emitter.onError(error as Throwable)
                        } else {
                            emitter.onComplete()
                        }
                    }
                    val withError = SingleDoOnError(withSuccess, onError)
                    val completable = Completable.fromSingle(withError)
                    emitter.setDisposable(completable.onErrorComplete().subscribe())
                }
            }
        }
    }
}
