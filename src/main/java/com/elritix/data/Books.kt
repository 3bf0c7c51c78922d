package com.elritix.data

import app.feedback.data.Book
import io.reactivex.Flowable

/** The first-run shelf's book loads (RecommendDataRepository.initBookLibrary). */
object Books {
    /** [bookId]'s book: the stored copy while it is fresh, else the backend's (stored on arrival). */
    @Suppress("UNUSED_PARAMETER")
    fun getBook(store: CoreStore, bookId: Int, chapterId: Int, source: String?, force: Boolean): Flowable<Book> =
        com.bumptech.glide.EventLoggers.loadBook(bookId, BookDataRepository(store)).toFlowable()
}
