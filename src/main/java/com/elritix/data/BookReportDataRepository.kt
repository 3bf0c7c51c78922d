package com.elritix.data

import androidx.constraintlayout.core.widgets.analyzer.c_2
import dc.ComplaintResult
import gc.BookReportRepository
import io.reactivex.Single

/** The store the report repository reads its network and cache from. */
typealias DataSources = CoreStore

class BookReportDataRepository(val localSource: DataSources) : BookReportRepository {
    /**
     * The mapped network call is passed to c_2.c, and the resulting Single is returned.
     */
    override fun reportComment(bookId: Int, commentId: Int): Single<ComplaintResult> =
        c_2.c(
            localSource.network.bookApi
                .reportComment(bookId, commentId)
                .map(BookReportDataRepositoryReportComment1)
        )
}
