package net.lorrefen.foxnovel.app.bookdetail

/** A screen that can open the full comment list at one comment (CommentDialogCallback calls it). */
interface CommentPresenter {
    fun jumpToAllComment(commentId: Int)
}
