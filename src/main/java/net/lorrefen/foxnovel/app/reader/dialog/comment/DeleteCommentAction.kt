/*
 * Holds a comment and its list position, and when invoked asks the dialog's view model to delete
 * that comment by id at that position.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import app.feedback.data.Comment

class DeleteCommentAction(
    private val dialog: ChapterCommentDialog,
    private val item: Comment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        dialog.mViewModel.deleteComment(item.id, position)
        return Unit
    }
}
