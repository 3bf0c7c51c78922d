/*
 * Passes bookmark indices to the reader page view only when that view's current chapter item is a
 * ChapterItem, imported here as ChapterAdItem. For any other item the list is dropped without
 * effect.
 */
package app.framework.common.ui.reader_group

import app.binding.ReaderGroupFragBinding
import group.deny.app.reader.ChapterItem as ChapterAdItem

internal class EnsureSubscribeBookmarkRefresher(private val outer: WelvaNoFragment) : Function1<List<Int>, Unit> {
    override fun invoke(p1: List<Int>) {
        val currentChapterItem = (outer.binding as ReaderGroupFragBinding).readerPageView.mCurrentChapterItem
        if (currentChapterItem is ChapterAdItem) {
            val readerBinding = outer.binding as ReaderGroupFragBinding
            readerBinding.readerPageView.setBookmarks(p1)
        }
    }
}
