/*
 * On a successful delete, marks commentId as true in voteStates and emits a success on
 * refreshSubject that carries the given list position.
 */
package net.lorrefen.foxnovel.app.comment

import app.feedback.data.ApiStatus
import app.state.ComponentResource
import app.state.SuccessState

class DeleteCommentSuccessAction(
    private val viewModel: CommentViewModel,
    private val commentId: Int,
    private val position: Int
) : Function1<ApiStatus, Unit> {
    override fun invoke(it: ApiStatus) {
        viewModel.voteStates[commentId] = true
        viewModel.refreshSubject.onNext(
            ComponentResource(SuccessState.instance, position)
        )
    }
}
