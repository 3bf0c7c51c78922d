/*
 * Opens the comment dialog for the fragment's book and shows it in the fragment's child fragment
 * manager under the tag CommentDialogFragment.
 */
package net.lorrefen.foxnovel.app.bookdetail

internal class CommentDialogAction(private val fragment: BookDetailFragment) : () -> Unit {
    override fun invoke() {
        com.google.android.gms.measurement.internal.ReaderNavigator.commentDialog(1, fragment.bookId.toInt(), 0)
            .show(fragment.childFragmentManager, "CommentDialogFragment")
    }
}
