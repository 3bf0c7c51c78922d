/*
 * Calls the fragment's shareBook each time this is invoked.
 */
package net.lorrefen.foxnovel.app.reader

class RefreshAfterBulkAction(private val fragment: ReaderFragment) :()->Unit{
        override fun invoke() {
        fragment.shareBook()
    }

}
