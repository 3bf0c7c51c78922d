/*
 * A no-argument popup action that asks the dialog's comments view model to delete one comment by
 * id and list position.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import app.feedback.data.Comment

internal class PopMoreDeleteAction(
    private val dialog: CommentsListDialog,
    private val item: Comment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        dialog.mViewModel.deleteComment(item.id, position)
    }
}
