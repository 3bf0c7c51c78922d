/*
 * Builds the ranking calls on coreStore. listRankingBook2 asks the API for one page of ranked
 * books and maps each book to the app's Book, keeping the paging fields. listRankingTabWithCache2
 * wraps RankTabWithCacheSource in a Flowable run on the io scheduler and turns each emitted model
 * into a list of RankingTab. In both, a null section falls back to the section held in coreStore's
 * cache.
 */
package com.elritix.data

import com.elritix.common.transform.applyCommonTransform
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
        // start and size go to the API unchanged; the result is typed only as Single<*>.
        val request = coreStore.network.api
            .listRankingBook(rankId, section ?: coreStore.cache.getSection(), start, size)
        // The same request is both receiver and argument, so the transform applies to this request
        // alone.
        return request.applyCommonTransformTo(request)
            .map { it.map() }
    }

    /**
     * Can emit twice, cached tabs and then network tabs; BUFFER keeps both if the subscriber is
     * slow.
     */
    fun listRankingTabWithCache2(section: Int?): Flowable<*> {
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

/** The common error transform on origin; the receiver is only the call's anchor. */
private fun <U> io.reactivex.Single<*>.applyCommonTransformTo(origin: io.reactivex.Single<U>): io.reactivex.Single<U> =
    origin.applyCommonTransform()

/** A page of ranked books with each book as the app's Book; the paging fields stay. */
private fun com.elritix.common.network.model.PaginationModel<com.elritix.data.network.model.BookModel>.map() =
    com.elritix.common.network.model.PaginationModel(
        data.map { org.spongycastle.i18n.ModelMappers.toBook(it) }, total, nextPage, message, pageNum
    )

/** The ranking groups with their tabs, field for field. */
private fun com.elritix.data.network.model.RankingTabListModel.convert(): List<com.elritix.domain.model.RankingTab> =
    tabs.map { group ->
        com.elritix.domain.model.RankingTab(
            group.rankGroupId,
            group.rankGroupTitle,
            group.rankList.map {
                com.elritix.domain.model.RankingSelect(it.rankId, it.rankTitle, it.iconUrl, it.iconUrlActive)
            }
        )
    }
