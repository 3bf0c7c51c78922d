/*
 * Turns a comment callback of id and position into a jump to all comments starting at that id.
 */
package net.lorrefen.foxnovel.app.bookdetail

class CommentDialogCallback(private val fragment: CommentPresenter) : (Int, Int) -> Unit {
    override fun invoke(commentId: Int, commentPos: Int) {
        fragment.jumpToAllComment(commentId)
    }
}
