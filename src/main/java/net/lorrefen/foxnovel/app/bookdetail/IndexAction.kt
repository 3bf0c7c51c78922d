/*
 * Shows the book index dialog over the detail screen once bookInfo is loaded.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.os.Bundle
import net.lorrefen.foxnovel.app.bookdetail.index.BookIndexDialogFragment

internal class IndexAction(private val fragment: BookDetailFragment) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        fragment.bookInfo?.let {
            val dialog = BookIndexDialogFragment()
            // The book_id argument is the string form of bookInfo's id, not the fragment's bookId.
            dialog.arguments = Bundle().apply {
                putString("book_id", it.id.toString())
            }
            dialog.show(fragment.childFragmentManager, "BookIndexDialogFragment")
        }
    }
}
