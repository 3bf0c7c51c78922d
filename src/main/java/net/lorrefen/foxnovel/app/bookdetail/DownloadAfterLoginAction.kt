/*
 * Opens the chapter download screen with the book's possibly null name and its id, which toInt
 * requires to be numeric.
 */
package net.lorrefen.foxnovel.app.bookdetail

internal class DownloadAfterLoginAction(private val fragment: BookDetailFragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        val bookId = fragment.bookId.toInt()
        com.google.android.play.core.appupdate.ChapterDownloadNavigator.openChapterDownload(context, fragment.bookInfo?.name, bookId)
    }
}
