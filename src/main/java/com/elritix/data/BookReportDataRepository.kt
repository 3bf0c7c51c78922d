package com.elritix.data

import androidx.constraintlayout.core.widgets.analyzer.RepositoryCalls
import dc.ComplaintResult
import gc.BookReportRepository
import io.reactivex.Single

/** The store the report repository reads its network and cache from. */
typealias DataSources = CoreStore

class BookReportDataRepository(val localSource: DataSources) : BookReportRepository {
    /**
     * The mapped network call is passed to RepositoryCalls.withCommonTransform, and the resulting Single is returned.
     */
    override fun reportComment(bookId: Int, commentId: Int): Single<ComplaintResult> =
        RepositoryCalls.withCommonTransform(
            localSource.network.bookApi
                .reportComment(bookId, commentId)
                .map(BookReportDataRepositoryReportComment1)
        )
}
