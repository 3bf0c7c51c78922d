/*
 * Handles taps on the report and delete rows of the more-actions popup for one comment in a
 * ChapterCommentDialog. The action is set by the private type, and the two public constructors
 * differ only in argument order: position then comment gives type 0, and comment then position
 * gives type 1. Swapping the arguments therefore changes the action.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.view.View
import group.deny.highlight.PopupHighlight
import app.feedback.data.Comment
import net.lorrefen.foxnovel.app.bookdetail.BookDetailDialog
import net.lorrefen.foxnovel.app.reader.dialog.comment.ReportBookAction as ensureViewsLike
import net.lorrefen.foxnovel.app.reader.dialog.comment.DeleteCommentAction as ensureViewsDeleteDialog

// class file for synthetic lambda
class PopMoreActionClickListener private constructor(
        private val dialog: ChapterCommentDialog,
        private val popMoreAction: PopupHighlight,
        private val position: Int,
        private val comment: Comment,
        private val type: Int
) : View.OnClickListener {

    constructor(
        dialog: ChapterCommentDialog,
        popMoreAction: PopupHighlight,
        position: Int,
        comment: Comment
    ) : this(
            dialog = dialog,
            popMoreAction = popMoreAction,
            position = position,
            comment = comment,
            type = 0
    )

    constructor(
            dialog: ChapterCommentDialog,
            popMoreAction: PopupHighlight,
            comment: Comment,
            position: Int
    ) : this(
            dialog = dialog,
            popMoreAction = popMoreAction,
            position = position,
            comment = comment,
            type = 1
    )

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Reporting goes through the dialog's runIfLoggedIn with the same 1001 code the
                // like action uses, and then the popup's dismissAll is called.
                dialog.runIfLoggedIn(1001, ensureViewsLike(dialog, position, comment))
                popMoreAction.dismissAll()
            }

            else -> {
                // A BookDetailDialog is built with ensureViewsDeleteDialog for this comment and
                // position, and it is shown before the popup is dismissed.
                BookDetailDialog(
                    dialog.requireContext(), ensureViewsDeleteDialog(
                        dialog,
                        comment,
                        position
                    )
                ).show()
                popMoreAction.dismissAll()
            }
        }
    }
}
