package net.lorrefen.foxnovel.app.comment

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.BookLoadCallable
import com.elritix.data.comment.CommentDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.d0_2
import io.reactivex.internal.operators.single.j_2
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import schedulers.SchedulerHolder

/**
 * Loads the book and the first page of comments for bookId as soon as it is constructed.
 */
class CommentViewModel(
    private val bookId: Int,
    private val commentRepo: CommentDataRepository,
    bookRepo: BookDataRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val bookSubject = PublishSubject.create()

    init {
        // a subject is created here but never kept
        f()
    }

    private val commentSubject = PublishSubject.create()

    /**
     * Requests the page held in page with the current sortType, so set both before calling; the
     * callback clears isLoading.
     */
    fun getAllComments() {
        // loads one page of comments and publishes the result
        io.reactivex.internal.operators.single.e_2(
            j_2(
                io.reactivex.internal.operators.single.f(
                    commentRepo.listNewComments(bookId, 1, page, null, null, sortType),
                    { isLoading = false },
                    2
                ),
                { emptyList<Any>() },
                null
            ),
            { commentSubject.onNext(it) },
            1
        )
            .g()
            .apply { disposables.add(this) }
    }

    /**
     * Starts at 1, and page starts at 0; both go straight into the next getAllComments request.
     */
    var sortType = 1
    var page = 0
    private val voteClickSubject = f()
    private val voteSubject = f()
    private val voteStates = HashMap<Any, Any>()

    private val refreshSubject = f()
    var isLoading = false

    /**
     * Keep this block below sortType, page, isLoading and the subjects. Kotlin runs initializers
     * in source order and getAllComments reads them, so placed earlier they would still be 0,
     * false or null.
     */
    init {
        // loads the book in the background and publishes it
        io.reactivex.internal.operators.single.e_2(
            io.reactivex.internal.operators.single.b_2(BookLoadCallable(bookRepo, bookId, 1, false), 1)
                .subscribeOn(SchedulerHolder.background),
            { bookSubject.onNext(it) },
            1
        )
            .g()
            .apply { disposables.add(this) }

        getAllComments()

        // throttled vote clicks
        d0_2(
            voteClickSubject.hide().g(400L, TimeUnit.MICROSECONDS),
            { voteSubject.onNext(it) },
            io.reactivex.internal.functions.b_2.c,
            1
        )
            .c()
            .apply { disposables.add(this) }
    }


    override fun onCleared() {
        disposables.dispose()
    }
}
