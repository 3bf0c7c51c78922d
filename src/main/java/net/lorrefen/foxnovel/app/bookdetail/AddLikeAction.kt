/*
 * Forwards a vote tap on a comment, paired with its list position, to the view model's subject.
 */
package net.lorrefen.foxnovel.app.bookdetail

import app.feedback.data.Comment

internal class AddLikeAction(
    private val fragment: BookDetailFragment,
    private val position: Int,
    private val comment: Comment,
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.clickVoteCommentSubject.onNext(position to comment)
    }
}
