package net.lorrefen.foxnovel.actiondialog.viewmodel

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.framework.common.ui.reader_group.sameauthor.SameAuthorFunction
import app.feedback.data.Book
import app.feedback.data.BookInfo
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.maybe.e_2
import io.reactivex.internal.operators.maybe.g
import io.reactivex.subjects.PublishSubject as c_2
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
    val subject: c_2<List<Int>> = WelvaNoUtils.newSubject("create(...)")

    init {
        // Save the detail's books to the shelf when there are any
        val booksSingle = io.reactivex.internal.operators.single.b_2(SameAuthorFunction(this, 18), 0)
        disposables.b(
            e_2(
                g(
                    io.reactivex.internal.operators.maybe.b_2(
                        booksSingle,
                        Function1Adapter(0) { x -> !(x as List<*>).isEmpty() }
                    ),
                    Function1Adapter(1) { x -> (x as List<Book>).map { it.id } },
                    0
                ),
                Function1Adapter(2) { x -> bookRepository.getBookBatchShelf((x as List<Int>).toIntArray(), true) }
            ).g()
        )

        // Publish the ids of the books on the shelf
        disposables.b(bookRepository.getBookLibrary()
            .f(
                Function1Adapter(3) { x -> subject.onNext((x as List<BookInfo>).map { it.book }.map { it.id }) },
                Function1Adapter(4) { x -> (x as Throwable).printStackTrace() },
                FlowableInternalHelper.RequestMax.INSTANCE
            ))
    }

    override fun onCleared() {
        disposables.e()
    }

}
