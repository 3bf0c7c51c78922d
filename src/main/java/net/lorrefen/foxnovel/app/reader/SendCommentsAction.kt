/*
 * Opens the comment dialog (mode 2) for the current book and chapter in the fragment's child
 * fragment manager.
 */
package net.lorrefen.foxnovel.app.reader

class SendCommentsAction(private val fragment: ReaderFragment):() -> Unit{
    override fun invoke() {
        com.google.android.gms.measurement.internal.ReaderNavigator.commentDialog(2, fragment.bookId, fragment.viewModel.currentChapter.id)
            .show(fragment.childFragmentManager, "CommentDialogFragment")
    }
}
