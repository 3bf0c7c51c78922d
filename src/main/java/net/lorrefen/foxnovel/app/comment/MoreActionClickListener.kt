/*
 * Handles clicks on the rows of the comment more-actions popup. Report (type 0) runs
 * ReportCommentAction behind the login gate. Delete (any other type) opens a BookDetailDialog
 * built with a DeleteCommentAction. Both paths dismiss the popup after starting their action.
 */
package net.lorrefen.foxnovel.app.comment

import android.view.View
import group.deny.highlight.PopupHighlight
import app.feedback.data.Comment
import net.lorrefen.foxnovel.app.bookdetail.BookDetailDialog
import net.lorrefen.foxnovel.startAfterLogin

class MoreActionClickListener private constructor(
    val type :Int,
    val fragment: CommentFragment,
    val popMoreAction: PopupHighlight,
    val item: Comment,
    val position: Int
) : View.OnClickListener {

    /**
     * The two public constructors differ only in argument order, and that order sets the mode:
     * (position, item) gives report, type 0.
     */
    constructor(
        fragment: CommentFragment,
        popMoreAction: PopupHighlight,
        position: Int,
        item: Comment
    ) : this(0, fragment, popMoreAction, item, position)

    /**
     * (item, position) gives delete, type 1; swapping the arguments at a call site silently
     * switches the action.
     */
    constructor(
        fragment: CommentFragment,
        popMoreAction: PopupHighlight,
        item: Comment,
        position: Int
    ) : this(1, fragment, popMoreAction, item, position)

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment.startAfterLogin(callback = ReportCommentAction(fragment,position,item))
                popMoreAction.dismiss()
            }
            else -> {
                BookDetailDialog(fragment.requireContext(), DeleteCommentAction(fragment,item,position)).show()
                popMoreAction.dismiss()
            }
        }
    }

}
