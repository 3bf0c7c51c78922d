/*
 * Turns an add-to-library result into a toast for the user.
 */
package net.lorrefen.foxnovel.app.reader

import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

class LibraryFullHandler(private val readerFragment: ReaderFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // true means the book was added. false shows the library-full message instead, so this
        // handler has no separate error path.
        if (result) {
            AppUtils.showShortToast(
                readerFragment.requireContext(),
                readerFragment.getString(R.string.added_to_library)
            )
        } else {
            AppUtils.showShortToast(
                readerFragment.requireContext(),
                readerFragment.getString(R.string.library_book_full)
            )
        }
    }
}
