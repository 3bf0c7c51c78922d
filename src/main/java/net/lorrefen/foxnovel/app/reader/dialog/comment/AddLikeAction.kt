/*
 * Wraps a vote as a no-argument function: invoking it pushes the position and comment pair into
 * the dialog view model's voteSubject, where ChapterCommentDialog flags the comment voted and
 * redraws its row.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import app.feedback.data.Comment

class AddLikeAction private constructor(
    private val vote: (Pair<Int, Comment>) -> Unit,
    private val position: Int,
    private val comment: Comment
) : () -> Unit {

    constructor(dialog: ChapterCommentDialog, position: Int, comment: Comment) :
        this({ dialog.mViewModel.voteSubject.onNext(it) }, position, comment)

    /** The tapped comment of the comments list, where the dialog marks it liked. */
    constructor(dialog: CommentsListDialog, position: Int, comment: Comment) :
        this({ dialog.mViewModel.voteSubject.onNext(it) }, position, comment)

    override fun invoke() {
        vote(Pair(position, comment))
    }
}
