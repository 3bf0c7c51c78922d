/*
 * Asks the view model to delete the given comment's id, passing its list position along.
 */
package net.lorrefen.foxnovel.app.comment

import app.feedback.data.Comment

class DeleteCommentAction (
    private val fragment: CommentFragment,
    private val item: Comment,
    private val position: Int
): () -> Unit {
    override fun invoke() {
        fragment.viewModel.deleteComment(item.id, position)
    }
}
