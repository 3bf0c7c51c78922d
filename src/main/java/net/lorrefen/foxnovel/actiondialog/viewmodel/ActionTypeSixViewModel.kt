package net.lorrefen.foxnovel.actiondialog.viewmodel

import androidx.lifecycle.ViewModel
import group.deny.app.analytics.SensorsAnalytics
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.framework.common.ui.reader_group.sameauthor.SameAuthorFunction
import app.feedback.data.Book
import com.elritix.data.BooksExtend as BookInfo
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import app.popup.model.UserActionPopActionDetail

class ActionTypeSixViewModel(
    val bookRepository: BookDataRepository,
    private val detail: UserActionPopActionDetail
) : ViewModel() {
    /**
     * Both subscriptions below are added to this one container, so they share the ViewModel's
     * lifetime.
     */
    val disposables = CompositeDisposable()

    /**
     * The subject receives the id list of the books on the shelf.
     */
    val subject: PublishSubject<List<Int>> = WelvaNoUtils.newSubject("create(...)")

    init {
        // Save the detail's books to the shelf when there are any
        val booksSingle = Single.fromCallable(SameAuthorFunction(this, 18))
        disposables.add(
            booksSingle
                .filter(Function1Adapter(0) { x -> !(x as List<*>).isEmpty() })
                .map(Function1Adapter(1) { x -> (x as List<Book>).map { it.id } })
                .flatMapSingle(
                    Function1Adapter(2) { x -> bookRepository.getBookBatchShelf((x as List<Int>).toIntArray(), true) }
                        as io.reactivex.functions.Function<Any?, SingleSource<Any?>>
                )
                .subscribe()
        )

        // Publish the ids of the books on the shelf
        disposables.add(bookRepository.getBookLibrary()
            .subscribe(
                Function1Adapter(3) { x -> subject.onNext((x as List<BookInfo>).map { it.book }.map { it.id }) },
                Function1Adapter(4) { x -> (x as Throwable).printStackTrace() },
                Functions.EMPTY_ACTION,
                FlowableInternalHelper.RequestMax.INSTANCE
            ))
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /** The detail's books, which the shelf step saves. */
    fun detailBooks(): List<Book> = detail.books.map { it as Book }

    /** Reports a tap on the [position]th (1-based) book card of popup [popupId]. */
    fun logBookClick(popupId: String, position: Int, bookId: Int) {
        SensorsAnalytics.trackItemClick(position, position, popupId, "popup", bookId = bookId.toString())
    }

    /** Loads the books with [bookIds] into the store without adding them to the shelf. */
    fun getRecommendBooksData(bookIds: List<Int>) {
        disposables.add(bookRepository.getBookBatchShelf(bookIds.toIntArray(), false).subscribe({}, { it.printStackTrace() }))
    }
}
