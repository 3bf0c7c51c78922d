/*
 * Loads, deletes and posts comments for one RequestCommentModel through CommentDataRepository, and
 * publishes the results on Rx subjects and processors that the UI subscribes to. Every
 * subscription made here goes into disposables, which onCleared disposes. The page counter decides
 * whether a load posts a loading state and whether it is delayed. The vote pipeline exists only
 * when loadOnInit is true.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.comment.CommentDataRepository
import io.reactivex.disposables.CompositeDisposable
import com.elritix.data.RxCallbackAdapter
import java.util.concurrent.TimeUnit
import app.feedback.data.Comment
import app.feedback.data.CommentPage
import app.state.ComponentResource
import app.state.LoadingState2
import net.lorrefen.foxnovel.app.home.HomeMultiCallback

class CommentsViewModel(
    val requestCommentModel: RequestCommentModel,
    val repo: CommentDataRepository,
    loadOnInit: Boolean
) : ViewModel() {

    val disposables = CompositeDisposable()
    /**
     * 0 means the first page. This class reads the counter but never advances it.
     */
    var page = 0
    val stateSubject = WelvaNoUtils.newSubject<ComponentResource<CommentPage>>("create(...)")
    val voteSubject = WelvaNoUtils.newProcessor<Pair<Int, Comment>>("create(...)")
    val dataSubject = WelvaNoUtils.newProcessor<ComponentResource<Pair<Int, Comment>>>("create(...)")
    val errorSubject = WelvaNoUtils.newProcessor<ComponentResource<*>>("create(...)")
    val refreshSubject = WelvaNoUtils.newProcessor<ComponentResource<Int>>("create(...)")

    var pending = false

    init {
        // With loadOnInit false, neither the first load nor the vote subscription is set up, so
        // voteSubject emissions go unhandled. For example, with the throttle, votes at 0, 150 and
        // 450 ms let only the 0 and 450 ms votes through.
        if (loadOnInit) {
            getAllComments()
            // Vote clicks go through a 400 ms throttle before being handled
            disposables.add(
                voteSubject.hide().throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(
                    RxCallbackAdapter(8, ClickVoteCommentConsumer(this)),
                    io.reactivex.internal.functions.Functions.ERROR_CONSUMER
                )
            )
        }
    }

    override fun onCleared() {
        // Cancels in-flight requests and the vote subscription, so their callbacks stop after the
        // view model is cleared.
        disposables.dispose()
    }

    fun deleteComment(bookId: Int, position: Int) {
        val request = repo.deleteComment(bookId)
        // The error consumer runs in its own stage before the success stage, and only the success
        // consumer is given the position.
        val handled = io.reactivex.internal.operators.single.SingleDoOnError(
            request,
            RxCallbackAdapter(6, DeleteCommentErrorConsumer(this)),
        )
        // The empty subscribe callbacks keep an error from reaching RxJava's global error handler
        // after the error consumer has run.
        disposables.add(
            io.reactivex.internal.operators.single.SingleDoOnSuccess(
                handled,
                RxCallbackAdapter(7, DeleteCommentConsumer(this, position)),
            ).subscribe({ }, { })
        )
    }

    fun getAllComments() {
        if (page == 0) {
            stateSubject.onNext(ComponentResource(LoadingState2, null))
        }
        val request = repo.listNewComments(
            requestCommentModel.bookId,
            requestCommentModel.type,
            page,
            requestCommentModel.chapterId,
            requestCommentModel.indexOfParagraph,
            1
        )
        val mapped = io.reactivex.internal.operators.single.SingleMap(
            request,
            RxCallbackAdapter(2, CommentsPageMapper(this)),
        )
        // The first page is held back 400 ms, later pages are not delayed
        val delayed = mapped.onErrorReturn { HomeMultiCallback(24).apply(it) }
            .delay(if (page == 0) 400L else 0L, TimeUnit.MILLISECONDS)
        disposables.add(
            io.reactivex.internal.operators.single.SingleDoOnSuccess(
                delayed,
                RxCallbackAdapter(3, CommentsPageConsumer(this)),
            ).subscribe()
        )
    }

    /** Posts [text] on the book (or on [chapterId]) for the dialog of [type]; the outcome, success or error, goes to errorSubject. */
    fun submitComment(type: Int, bookId: Int, text: String, chapterId: Int) {
        disposables.add(
            repo.sendComments(bookId, chapterId, 0, text, null, null, null, null)
                .map<ComponentResource<*>> { ComponentResource(app.state.SuccessState, it) }
                .onErrorReturn { HomeMultiCallback(24).apply(it) as ComponentResource<*> }
                .subscribe { result -> errorSubject.onNext(result) }
        )
    }

    /** The retry's name for [getAllComments]. */
    fun fetchComments() = getAllComments()
}
