/*
 * Maps each bookmark to its index value in the same order. An empty list gives an empty list.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.BookmarkItem

internal object EnsureSubscribeBookmarkIdMapper : Function1<List<BookmarkItem>, List<Int>> {
    override fun invoke(it: List<BookmarkItem>): List<Int> = it.map { item -> item.index }.toList()
}
