package app.framework.common.ui.reader_group

import app.binding.ReaderBinding2 as ReaderBinding
import group.deny.app.reader.ChapterItem as ChapterAdItem

internal class EnsureSubscribeBookmarkRefresher(private val outer: WelvaNoFragment) : Function1<List<Int>, Unit> {
    override fun invoke(p1: List<Int>) {
        val currentChapterItem = (outer.binding as ReaderBinding).readerPageView.mCurrentChapterItem
        // Bookmarks are pushed only while the current chapter item is a ChapterAdItem. Otherwise
        // the list is dropped.
        if (currentChapterItem is ChapterAdItem) {
            val readerBinding = outer.binding as ReaderBinding
            readerBinding.readerPageView.setBookmarks(p1)
        }
    }
}
