/*
 * Hands the row position and its comment to the view model's vote-click stream when invoked.
 */
package net.lorrefen.foxnovel.app.comment

import app.feedback.data.Comment

class AddLikeAction (
    private val fragment: CommentFragment,
    private val position: Int,
    private val comment: Comment
): () -> Unit {

    override fun invoke() {
        fragment.viewModel.voteClickSubject.onNext(position to comment)
    }

}
