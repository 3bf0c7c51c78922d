/*
 * Runs one action from a shelf book's long-press menu, chosen by action: 0 asks to delete, 1 and 2
 * open the book's detail page without or with its catalog, and any other value opens the reader.
 * Every branch dismisses the menu popup afterwards.
 */
package net.lorrefen.foxnovel.app.library

import android.view.View
import group.deny.highlight.PopupHighlight
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity

class BookActionClickListener(
    private val fragment: LibraryFragment,
    private val bookId: Int,
    private val popWindow: PopupHighlight,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                // Records the book as the pending single deletion; the delete dialog's confirm
                // button falls back to it when no books are multi-selected.
                fragment.pendingIndex = bookId
                val fm = fragment.childFragmentManager
                val hint = fragment.getString(R.string.library_delete_dialog_hint)
                fragment.deleteDialog.show(fm, hint)
                popWindow.dismiss()
            }
            1 -> {
                BookDetailActivity.open(fragment.requireContext(), bookId.toString(), source = "library", showCatalog = false)
                popWindow.dismiss()
            }
            2 -> {
                BookDetailActivity.open(fragment.requireContext(), bookId.toString(), source = "library", showCatalog = true)
                popWindow.dismiss()
            }
            else -> {
                ReaderActivity.open(fragment.requireContext(), bookId, source = "library")
                popWindow.dismiss()
            }
        }
    }
}
