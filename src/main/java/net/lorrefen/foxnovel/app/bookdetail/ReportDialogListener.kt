/*
 * Takes the reason chosen in the report dialog and passes it, with the stored position and comment
 * id, to the report view model.
 */
package net.lorrefen.foxnovel.app.bookdetail

internal class ReportDialogListener(
    private val fragment: BookDetailFragment,
    private val position: Int,
    private val commentId: Int
) : Function1<Int, Unit> {
    override fun invoke(reason: Int) {
        fragment.reportBookViewModel.reportComment(position, commentId, reason)
    }
}
