package net.lorrefen.foxnovel.app.reader.dialog.comment

import entity.Comment

/**
 * Pushes the tapped comment onto voteSubject, where the dialog marks it liked.
 */
internal class AddLikeAction(
    private val dialog: CommentsListDialog,
    private val position: Int,
    private val comment: Comment
) : () -> Unit {
    override fun invoke() {
        dialog.mViewModel.voteSubject.onNext(Pair(position, comment))
    }
}
