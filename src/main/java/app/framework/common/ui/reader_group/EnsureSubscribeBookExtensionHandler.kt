/*
 * Keeps the reader settings view's library flag in step with a book's extension data. When the
 * book is not yet in the library but the fragment's addToLibrary flag is set, it refreshes library
 * status, shows the book as added and logs the add.
 */
package app.framework.common.ui.reader_group

import app.binding.ReaderGroupFragBinding
import group.deny.app.analytics.AnalyticsTracker
import app.feedback.data.BookExtension

internal class EnsureSubscribeBookExtensionHandler(private val outer: WelvaNoFragment) : Function1<BookExtension, Unit> {
    override fun invoke(p1: BookExtension) {
        val outerThis = outer
        val inLibrary = p1.inLibrary
        if (!inLibrary && outerThis.addToLibrary) {
            outerThis.readerViewModel.refreshLibraryStatus()
            (outerThis.binding as ReaderGroupFragBinding).readerSettingView.setInLibrary(true)
            // The current book id falls back to "0" when no book is loaded.
            AnalyticsTracker.trackAddToLibrary(outerThis.bookId.toString(), outerThis.readerViewModel.currentBook()?.id?.toString() ?: "0", "6", false)
        } else {
            (outerThis.binding as ReaderGroupFragBinding).readerSettingView.setInLibrary(inLibrary)
        }
    }
}
