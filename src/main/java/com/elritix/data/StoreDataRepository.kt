/*
 * Builds the store screens' Rx streams on top of CoreStore. Cached data sets (channel list,
 * exclusive and new-type recommendations) come from Flowable.create over a source object that
 * emits the cached value and then the network one, mapped to entities by FlowableMap. Paged and
 * per-channel lists are plain network Singles passed through DataUtils.applyCommonTransformTo and
 * mapped by SingleMap. The two expiry fields are read by those sources to decide whether a cached
 * value is still fresh.
 */
package com.elritix.data

import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.single.SingleMap
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.UpdateBookListModel
import io.reactivex.BackpressureStrategy
import java.util.concurrent.TimeUnit
import org.spongycastle.i18n.ModelMappers
import schedulers.SchedulerHolder

class StoreDataRepository(val coreStore: CoreStore) {
    /** Expire delay of cache. */
    val cacheExpiry = TimeUnit.MINUTES.toMillis(5)
    /**
     * Zero: on refresh the cache counts as fresh only if its save time is the current millisecond
     * or later, so refreshed reads reach the network.
     */
    val shortExpiry = TimeUnit.SECONDS.toMillis(0)

    fun getChannelList(refresh: Boolean): FlowableMap<*, *> {
        // BUFFER keeps both the cached and the network value when the consumer is slow;
        // subscribeOn moves the cache read and JSON parsing onto SchedulerHolder.io.
        val source = io.reactivex.Flowable.create(CacheFirstSource(0, this, refresh), BackpressureStrategy.BUFFER)
            .subscribeOn(SchedulerHolder.io)
        // Each emitted DiscoverChannelListModel becomes a list of CategoryItem, one per channel.
        val mapper = FunctionAdapter(11) { model ->
            (model as DiscoverChannelListModel).channels.map { channel -> channel.mapToEntity() }
        }
        return FlowableMap(source, mapper)
    }

    fun getChannelMoreRecommend(
        pageOffset: Int,
        store: Int?,
        channelId: String,
        rows: Int?
    ): SingleMap<*, *> {
        val network = coreStore.network
        // A null store falls back to the cached section and null rows to 12 per page.
        val request = network.service.getChannelMoreRecommend(
            store ?: coreStore.cache.getSection(),
            pageOffset,
            rows ?: 12,
            channelId
        )
        val single = DataUtils.applyCommonTransformTo(request, request) as io.reactivex.Single<*>
        val mapper = FunctionAdapter(12) { model -> (model as UpdateBookListModel).mapToEntity() }
        return SingleMap(single, mapper)
    }

    fun getChannelRecommend(
        channelId: String,
        gender: Int?
    ): SingleMap<*, *> {
        val network = coreStore.network
        // A null gender falls back to the cached section, the same value other calls use for a
        // null store.
        val request = network.service
            .getChannelRecommend(
                channelId, gender ?: coreStore.cache.getSection()
            )
        val single = DataUtils.applyCommonTransformTo(request, request) as io.reactivex.Single<*>
        val mapper = FunctionAdapter(14) { model -> (model as SubRecommendModel).mapToEntity() }
        return SingleMap(single, mapper)
    }

    fun getExclusiveRecommend(
        channelId: String,
        gender: Int?,
        refresh: Boolean
    ): FlowableMap<*, *> {
        // Emits the exclusive recommendations for a channel through ExclusiveRecommendSource,
        // mapping each list item to a store recommendation entity.
        val source = io.reactivex.Flowable.create(
            ExclusiveRecommendSource(
                gender,
                this,
                channelId,
                refresh
            ),
            BackpressureStrategy.BUFFER
        ).subscribeOn(SchedulerHolder.io)
        val mapper = FunctionAdapter(10) { list ->
            (list as List<StoreRecommendModel>).map { model -> model.mapToEntity() }
        }
        return FlowableMap(source, mapper)
    }

    fun getNewTypeStoreRecommend(
        storeId: Int?,
        refresh: Boolean,
        dataMode: Int
    ): FlowableMap<*, *> {
        // dataMode is passed on unchanged; NewTypeRecommendSource may lower mode 1 to 0 based on
        // the user's expiry time.
        val source = io.reactivex.Flowable.create(
            NewTypeRecommendSource(
                storeId,
                this,
                refresh,
                dataMode
            ),
            BackpressureStrategy.BUFFER
        ).subscribeOn(SchedulerHolder.io)
        val mapper = FunctionAdapter(13) { list ->
            (list as List<StoreRecommendModel>).map { model -> model.mapToEntity() }
        }
        return FlowableMap(source, mapper)
    }

    fun getStoreMoreRecommend(
        pageOffset: Int,
        store: Int?,
        channelId: String,
        rows: Int?
    ): SingleMap<*, *> {
        val network = coreStore.network
        // Same defaults as getChannelMoreRecommend: the cached section for a null store, 12 rows
        // for null.
        val request = network.service.getStoreMoreRecommend(
            store ?: coreStore.cache.getSection(),
            pageOffset,
            rows ?: 12,
            channelId
        )
        val single = DataUtils.applyCommonTransformTo(request, request) as io.reactivex.Single<*>
        val mapper = FunctionAdapter(4) { list ->
            (list as List<BookModel>).map { book -> book.mapToEntity() }
        }
        return SingleMap(single, mapper)
    }

    /** The expiry ExclusiveRecommendSource uses on a refreshed read. */
    val cacheShortExpiry get() = shortExpiry
}

/**
 * Entity mapping is delegated to ModelMappers.
 */
private fun StoreRecommendModel.mapToEntity() = ModelMappers.toStoreRecommend(this)

private fun BookModel.mapToEntity() = ModelMappers.toBook(this)

/** A channel page: its books mapped one by one. */
private fun UpdateBookListModel.mapToEntity() = data.map { it.mapToEntity() }

/** A channel's recommendations: each block as a section of the channel page (Recommend). */
private fun SubRecommendModel.mapToEntity() = data.map { app.feedback.data.Recommend(it.id, it.type, it.name, books = it.books.map { b -> b.mapToEntity() }, action = it.action) }

/** A channel tab of the store, as the discover page's tabs read it. */
private fun com.elritix.data.network.model.DiscoverChannelModel.mapToEntity() = app.feedback.data.CategoryItem(id, name)
