/*
 * Keeps only the bookmarks whose chapterId equals the current chapter's id, in their original
 * order. The current chapter is looked up again for each bookmark, and an empty input gives an
 * empty list.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.BookmarkItem

internal class EnsureSubscribeChapterIdFilter(private val outer: WelvaNoFragment) : Function1<List<BookmarkItem>, List<BookmarkItem>> {
    override fun invoke(it: List<BookmarkItem>): List<BookmarkItem> = ArrayList<BookmarkItem>().apply {
        for (v in it) {
            if (v.chapterId == outer.readerViewModel.currentChapterInfo().chapterId) {
                add(v)
            }
        }
    }
}
