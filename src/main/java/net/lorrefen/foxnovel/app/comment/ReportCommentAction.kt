/*
 * Opens a report dialog for one comment, and the chosen report type is sent to the report view
 * model with the comment's row position and id.
 */
package net.lorrefen.foxnovel.app.comment

import app.feedback.data.Comment
import net.lorrefen.foxnovel.app.bookdetail.ReportBookDialogFragment

class ReportCommentAction(
    private val fragment: CommentFragment,
    private val position: Int,
    private val item: Comment,
) : () -> Unit {

    override fun invoke() {
        // The callback runs later, after the user picks a report type, and uses the position and
        // id captured here.
        val pos = position
        val id = item.id
        ReportBookDialogFragment().apply {
            reportCallback = { reportType -> fragment.reportViewModel.reportComment(pos, id, reportType) }
        }.show(fragment.childFragmentManager, null)
    }

}
