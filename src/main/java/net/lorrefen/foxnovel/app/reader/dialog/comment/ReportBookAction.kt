/*
 * When invoked, shows a report dialog in the comment dialog's child fragment manager. The report
 * dialog's callback passes its value, with the comment's id and list position, to the report view
 * model.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import app.feedback.data.Comment
import net.lorrefen.foxnovel.app.bookdetail.ReportBookDialogFragment

class ReportBookAction(
    private val dialog: ChapterCommentDialog,
    private val position: Int,
    private val comment: Comment
) : () -> Unit {

    override fun invoke() {
        val commentId = comment.id
        val reportFragment = ReportBookDialogFragment().apply {
            reportCallback = {
                this@ReportBookAction.dialog.mReportBookViewModel.reportComment(position, commentId, it)
            }
        }
        reportFragment.show(dialog.childFragmentManager, null)
    }
}
