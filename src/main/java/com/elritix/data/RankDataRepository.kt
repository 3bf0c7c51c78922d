package com.elritix.data

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RankDataRepository(val coreStore: CoreStore) {
    init {
        TimeUnit.HOURS.toMillis(6L)
    }

    fun listRankingBook2(
        rankId: String,
        section: Int?,
        start: Int,
        size: Int
    ): Single<*> {
        val request = coreStore.network.api
            .listRankingBook(rankId, section ?: coreStore.cache.getSection(), start, size)
        return request.applyCommonTransformTo(request)
            .map { it.map() }
    }

    fun listRankingTabWithCache2(section: Int?): Flowable<*> {
        // BUFFER keeps both the cached and the network emission for a slow consumer. The cache
        // read in subscribe runs on the io scheduler.
        return Flowable.create(
            RankTabWithCacheSource(
                section,
                this
            ), BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .map { it.convert() }
    }

}
