/*
 * Sends a vote for the comment in the pair and asks for the opposite of its current liked state.
 * The result goes to VoteSuccessAction or VoteErrorAction, each wrapped in CallbackAdapter. The
 * subscription is added to the view model's disposables.
 */
package net.lorrefen.foxnovel.app.comment

import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import app.feedback.data.Comment

class VoteClickSubscriber(private val viewModel: CommentViewModel) : Function1<Pair<Int, Comment>, Unit> {
    override fun invoke(pair: Pair<Int, Comment>) {
        val item = pair.second
        val commentId = item.id
        // This is the target state: a comment that is currently liked sends false, which means
        // unlike.
        val isLiked = !item.isLiked()
        // Success handler first (mode 1), then error handler (mode 0)
        val disposable = SingleDoOnError(
            SingleDoOnSuccess(
                viewModel.commentRepo.voteComment(commentId, isLiked),
                CallbackAdapter(14, VoteSuccessAction(viewModel, item, pair))
            ),
            CallbackAdapter(15, VoteErrorAction(item, viewModel, pair))
        ).subscribe({ }, { })

        // The empty subscribe handlers leave all handling to the side-effect steps and stop RxJava
        // from raising an unhandled error.
        viewModel.disposables.add(disposable)
    }
}
