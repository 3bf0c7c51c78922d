/*
 * Keeps only the bookmarks whose book id matches the view model's current book and returns them in
 * a new mutable list.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.BookmarkItem

internal class EnsureSubscribeBookmarkFilter(private val fragment: ReaderFragment) :
    Function1<List<BookmarkItem>, List<BookmarkItem>> {
    override fun invoke(bookmarks: List<BookmarkItem>): List<BookmarkItem> {
        return bookmarks.filterTo(mutableListOf()) { it.bookId == fragment.viewModel.currentBook.id }
    }
}
