/*
 * Reads a resource's data as a bookmark list and falls back to a new empty list when the data is
 * null.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.BookmarkItem
import app.state.ComponentResource

internal object EnsureSubscribeBookmarkList :
    Function1<ComponentResource<*>, List<BookmarkItem>> {
    override fun invoke(state: ComponentResource<*>): List<BookmarkItem> {
        return state.data as MutableList<BookmarkItem>? ?: mutableListOf()
    }
}
