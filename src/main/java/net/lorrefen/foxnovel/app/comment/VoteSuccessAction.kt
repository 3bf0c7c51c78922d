/*
 * Applies a confirmed vote to the local comment. It toggles the comment's entry in voteStates,
 * clears isProcessing and flips likeStatus while moving likeNum by one. It then emits the pair as
 * a success on voteSubject.
 */
package net.lorrefen.foxnovel.app.comment

import app.feedback.data.ApiStatus
import app.feedback.data.Comment
import app.state.ComponentResource
import app.state.SuccessState

class VoteSuccessAction(
    private val viewModel: CommentViewModel,
    private val comment: Comment,
    private val pair: Pair<Int, Comment>
) : Function1<ApiStatus, Unit> {
    override fun invoke(it: ApiStatus) {
        // voteStates works as a per-id toggle: an id that is present is removed, and an id that is
        // absent is set to true.
        if (viewModel.voteStates.containsKey(comment.id)) {
            viewModel.voteStates.remove(comment.id)
        } else {
            viewModel.voteStates[comment.id] = true
        }
        comment.isProcessing = false
        // Example: if isLiked() is true with likeNum 5, the result is likeStatus 0 and likeNum 4;
        // otherwise it is likeStatus 1 and likeNum 6.
        if (comment.isLiked()) {
            comment.likeStatus = 0
            comment.likeNum--
        } else {
            comment.likeStatus = 1
            comment.likeNum++
        }
        viewModel.voteSubject.onNext(ComponentResource(SuccessState.instance, pair))
    }
}
