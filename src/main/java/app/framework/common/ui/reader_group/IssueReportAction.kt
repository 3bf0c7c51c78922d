/*
 * Handles a submitted chapter issue. It shows the success toast at once, before the report is
 * sent, then sends the issue type, text and selected passage for the current chapter through the
 * fragment's IssueViewModel.
 */
package app.framework.common.ui.reader_group

import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.reader.IssueViewModel

class IssueReportAction(
    private val fragment: WelvaNoFragment,
    private val selectionText: String
) : Function2<Int, String, Unit> {
    override fun invoke(issueType: Int, text: String) {
        AppUtils.showToast(fragment.requireContext(), fragment.getString(R.string.report_issue_success))
        (fragment.issueViewModel.value as IssueViewModel)
            .reportChapterIssues(
                fragment.bookId,
                fragment.readerViewModel.getCurrentChapter().chapterId,
                issueType,
                text,
                selectionText
            )
    }
}
