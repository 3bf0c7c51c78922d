/*
 * Pulls the bookmark list out of a resource and uses a new empty list when the data is null. This
 * means the next steps get a list instead of null.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.BookmarkItem
import app.state.ComponentResource

internal object EnsureSubscribeBookmarkMapper : Function1<ComponentResource<Any>, List<BookmarkItem>> {
    override fun invoke(it: ComponentResource<Any>): List<BookmarkItem> = (it.data as List<BookmarkItem>?) ?: ArrayList()
}
