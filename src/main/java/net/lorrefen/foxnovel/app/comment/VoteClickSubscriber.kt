package net.lorrefen.foxnovel.app.comment

import io.reactivex.internal.operators.single.e_2
import app.feedback.data.Comment

class VoteClickSubscriber(private val viewModel: CommentViewModel) : Function1<Pair<Int, Comment>, Unit> {
    override fun invoke(pair: Pair<Int, Comment>) {
        val item = pair.second
        val commentId = item.id
        // The request asks for the opposite of the current like state, so each click toggles it.
        val isLiked = !item.isLiked()
        // Success handler first (mode 1), then error handler (mode 0)
        val disposable = e_2(
            e_2(
                viewModel.commentRepo.voteComment(commentId, isLiked),
                CallbackAdapter(14, VoteSuccessAction(viewModel, item, pair)),
                1
            ),
            CallbackAdapter(15, VoteErrorAction(item, viewModel, pair)),
            0
        ).g()

        // The subscription is kept in viewModel.disposables rather than dropped.
        viewModel.disposables.add(disposable)
    }
}
