/*
 * Opens a report dialog for the comment in an expandable item and wires its callback to report
 * that comment at the item's position.
 */
package net.lorrefen.foxnovel.app.bookdetail

internal class ReportAction(
    private val item: BookDetailExpandableItem,
    private val fragment: BookDetailFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // When the item has no comment data, no dialog is shown.
        val comment = item.data ?: return
        val dialog = ReportBookDialogFragment()
        dialog.reportCallback = ReportDialogListener(fragment, position, comment.id)
        dialog.show(fragment.childFragmentManager, null)
    }
}
