/*
 * Maps bookmarks to their chapter indexes in ascending order. Duplicate indexes are kept.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.BookmarkItem

internal object EnsureSubscribeBookmarkIds :
    Function1<List<BookmarkItem>, List<Int>> {
    override fun invoke(bookmarks: List<BookmarkItem>): List<Int> {
        return bookmarks.map(BookmarkItem::chapterIndex).sorted()
    }
}
