/*
 * Handles a submitted chapter issue report. It shows a success toast first, then passes the book
 * id, current chapter id, the two callback arguments and the selected text to the issue view
 * model.
 */
package net.lorrefen.foxnovel.app.reader

import android.widget.Toast
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

class IssueReportAction(
    private val fragment: ReaderFragment,
    private val selectionText: String
) : (Int, String) -> Unit {
    override fun invoke(bookId: Int, s: String) {
        val context = fragment.requireContext()
        val message = fragment.getString(R.string.report_issue_success)
        // Replace any toast that is still showing
        AppUtils.toast?.cancel()
        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        // Keeping the new toast in AppUtils.toast lets the next call cancel it before showing its
        // own.
        AppUtils.toast = toast
        toast?.setText(message)
        AppUtils.toast?.show()
        (fragment.issueViewModel.value as IssueViewModel).reportChapterIssues(
            fragment.bookId,
            fragment.viewModel.currentChapter.id,
            bookId, s, selectionText
        )
    }
}
