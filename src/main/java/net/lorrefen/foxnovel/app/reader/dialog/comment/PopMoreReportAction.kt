/*
 * A no-argument popup action that opens the report dialog for one comment and then closes the
 * popup.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import app.feedback.data.Comment
import group.deny.highlight.PopupHighlight
import net.lorrefen.foxnovel.app.bookdetail.ReportBookDialogFragment

internal class PopMoreReportAction(
    private val dialog: CommentsListDialog,
    private val position: Int,
    private val comment: Comment,
    private val popMoreAction: PopupHighlight
) : () -> Unit {
    override fun invoke() {
        val commentId = comment.id
        ReportBookDialogFragment().let {
            // The comment's id and list position are captured now, because the report type arrives
            // later through this callback and is passed on to the report view model.
            it.reportCallback = { reportType ->
                dialog.mReportBookViewModel.reportComment(position, commentId, reportType)
            }
            it.show(dialog.childFragmentManager, null)
        }
        popMoreAction.dismiss()
    }
}
