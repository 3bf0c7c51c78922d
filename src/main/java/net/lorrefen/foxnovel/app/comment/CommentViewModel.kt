package net.lorrefen.foxnovel.app.comment

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.BookLoadCallable
import com.elritix.data.comment.CommentDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import schedulers.SchedulerHolder
import app.feedback.data.ApiStatus
import app.feedback.data.Book
import app.feedback.data.Comment
import app.feedback.data.CommentPage
import app.state.ComponentResource
import app.state.ErrorState
import util.DbUtil

/**
 * Loads the book and the first page of comments for bookId as soon as it is constructed.
 */
class CommentViewModel(
    private val bookId: Int,
    val commentRepo: CommentDataRepository,
    bookRepo: BookDataRepository,
) : ViewModel() {

    val disposables = CompositeDisposable()

    val bookSubject = BehaviorSubject.create<Book>()

    init {
        // a subject is created here but never kept
        PublishSubject.create<Any>()
    }

    // Keeps the latest page: the first is asked for in init, and may answer before the fragment subscribes.
    val commentSubject = BehaviorSubject.create<ComponentResource<CommentPage>>()

    /**
     * Requests the page held in page with the current sortType, so set both before calling; the
     * callback clears isLoading.
     */
    fun getAllComments() {
        // loads one page of comments and publishes the result
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            SingleOnErrorReturn(
                io.reactivex.internal.operators.single.SingleDoFinally(
                    commentRepo.listNewComments(bookId, 1, page, null, null, sortType)
                        .map { CommentPageMapper(this)(DbUtil.toPage(it) { it.data }) as ComponentResource<CommentPage> },
                    { isLoading = false }
                ),
                { ComponentResource<CommentPage>(ErrorState(it), null) },
                null
            ),
            {
                commentSubject.onNext(it)
                // The next request asks for the page after this one; an answer without data starts over.
                page = it?.data?.nextPage ?: 0
            }
        )
            .subscribe()
            .apply { disposables.add(this) }
    }

    /**
     * Starts at 1, and page starts at 0; both go straight into the next getAllComments request.
     */
    var sortType = 1
    var page = 0
    val voteClickSubject = PublishSubject.create<Pair<Int, Comment>>()
    val voteSubject = PublishSubject.create<ComponentResource<Pair<Int, Comment>>>()
    val voteStates = HashMap<Int, Boolean>()

    val refreshSubject = PublishSubject.create<ComponentResource<Int>>()
    var isLoading = false

    /**
     * Keep this block below sortType, page, isLoading and the subjects. Kotlin runs initializers
     * in source order and getAllComments reads them, so placed earlier they would still be 0,
     * false or null.
     */
    init {
        // loads the book in the background and publishes it
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            io.reactivex.Single.defer { BookLoadCallable(bookRepo, bookId, 1, false).call() as io.reactivex.Single<Book> }
                .subscribeOn(SchedulerHolder.background),
            { bookSubject.onNext(it) },
        )
            .subscribe({}, {})
            .apply { disposables.add(this) }

        getAllComments()

        // throttled vote clicks
        ObservableDoOnEach(
            voteClickSubject.hide().throttleFirst(400L, TimeUnit.MILLISECONDS),
            { VoteClickSubscriber(this)(it) },
            io.reactivex.internal.functions.Functions.emptyConsumer(),
            io.reactivex.internal.functions.Functions.EMPTY_ACTION,
            io.reactivex.internal.functions.Functions.EMPTY_ACTION
        )
            .subscribe()
            .apply { disposables.add(this) }
    }


    /** The comments the user voted on here; the fragment reports a change when there are any. */
    val votedComments: Map<Int, Boolean> get() = voteStates

    /** Reloads from the first page in the given order (the fragment's sort buttons). */
    fun getAllComments(sortType: Int) {
        this.sortType = sortType
        page = 0
        getAllComments()
    }

    /** Deletes the comment; the result, with the row's position on success, goes to refreshSubject. */
    fun deleteComment(commentId: Int, position: Int) {
        disposables.add(
            commentRepo.deleteComment(commentId).subscribe(
                { DeleteCommentSuccessAction(this, commentId, position)(ApiStatus(it.code, it.desc)) },
                { DeleteCommentErrorAction(this)(it) }
            )
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
