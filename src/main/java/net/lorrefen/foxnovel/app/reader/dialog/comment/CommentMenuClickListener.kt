/*
 * One listener class serves two menu rows: the constructor that is called fixes mode. onClick then
 * either passes the report action to the dialog's login gate, or shows a BookDetailDialog carrying
 * the delete action.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.view.View
import app.feedback.data.Comment
import group.deny.highlight.PopupHighlight
import net.lorrefen.foxnovel.app.bookdetail.BookDetailDialog
import net.lorrefen.foxnovel.app.reader.dialog.comment.PopMoreReportAction as ReportCommentAction
import net.lorrefen.foxnovel.app.reader.dialog.comment.PopMoreDeleteAction as DeleteCommentAction

/**
 * Click handler for the comment pop-up menu.
 * Mode 0 reports the comment after login, mode 1 asks for confirmation and deletes it.
 */
class CommentMenuClickListener : View.OnClickListener {
    val mode: Int
    val popMoreAction: PopupHighlight
    val dialog: CommentsListDialog
    val comment: Comment
    val position: Int

    /**
     * Kotlin picks this constructor when position comes second in the argument list, and it sets
     * mode 0, the report row.
     */
    constructor(
        dialog: CommentsListDialog,
        position: Int,
        comment: Comment,
        popMoreAction: PopupHighlight,
    ) {
        mode = 0
        this.dialog = dialog
        this.position = position
        this.comment = comment
        this.popMoreAction = popMoreAction
    }

    /**
     * This constructor takes the same parameters in another order, and Kotlin picks it when
     * popMoreAction comes second, setting mode 1.
     */
    constructor(
        dialog: CommentsListDialog,
        popMoreAction: PopupHighlight,
        comment: Comment,
        position: Int,
    ) {
        mode = 1
        this.dialog = dialog
        this.popMoreAction = popMoreAction
        this.comment = comment
        this.position = position
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The pop-up is not dismissed here; it goes to the report action along with the
                // comment and its list position.
                dialog.runAfterLogin(
                    requestCode = 2020,
                    action = ReportCommentAction(dialog, position, comment, popMoreAction)
                )
            }

            1 -> {
                BookDetailDialog(
                    context = dialog.requireContext(),
                    addListener = DeleteCommentAction(dialog, comment, position)
                ).show()
                // In the delete path the pop-up closes right after the dialog is shown.
                popMoreAction.dismiss()
            }
        }
    }
}
