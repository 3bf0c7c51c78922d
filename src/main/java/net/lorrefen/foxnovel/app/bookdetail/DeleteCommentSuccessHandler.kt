/*
 * Reports a successful comment deletion by pushing a success resource onto the view model's
 * delete-comment stream.
 */
package net.lorrefen.foxnovel.app.bookdetail

import dc.MessageResult
import app.state.ComponentResource
import app.state.SuccessState

internal class DeleteCommentSuccessHandler(
    private val viewModel: BookDetailViewModel,
    private val position: Int
) : (MessageResult) -> Unit {
    override fun invoke(result: MessageResult) {
        // The data is the position given at construction, so observers learn which entry
        // succeeded.
        viewModel.deleteCommentSubject.onNext(ComponentResource(SuccessState, position))
    }
}
