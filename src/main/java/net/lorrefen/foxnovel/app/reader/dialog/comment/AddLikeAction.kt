package net.lorrefen.foxnovel.app.reader.dialog.comment

import model.Comment

/**
 * Pushes position and comment to voteSubject, whose subscriber marks it voted.
 */
class AddLikeAction(
    private val dialog: ChapterCommentDialog,
    private val position: Int,
    private val comment: Comment
) : () -> Unit {

    override fun invoke() {
        dialog.mViewModel.voteSubject.onNext(Pair(position, comment))
    }
}
