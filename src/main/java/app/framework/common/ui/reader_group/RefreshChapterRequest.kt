package app.framework.common.ui.reader_group

import dc.BookExtra
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import reader.ChapterBase as ChapterState

private class RefreshChapterRequest(
    private val viewModel: BookReaderViewModel,
    private val autoSub: Boolean,
    private val unlockSelected: Int,
) : Function<BookExtra, SingleSource<out ChapterState>> {

    /**
     * The current chapter wins, then a positive viewModel.chapterId, then a positive it.lastChapterId
     * with offset it.position, else it.firstChapterId. With no current chapter, chapterId 0,
     * it.lastChapterId 12 and it.position 340, this
     * requests chapter 12 at 340. A chosen id of 0 is sent as minus one.
     */
    override fun apply(it: BookExtra): SingleSource<out ChapterState> {
        // mCurrentChapter is lateinit; reading it before it is set throws
        val chapterProgressArrayPosition = runCatching { viewModel.mCurrentChapter }.getOrNull()
            ?.let { i -> Pair(i.id, 0) }
        val result = chapterProgressArrayPosition ?: viewModel.chapterId.takeIf { id -> id > 0 }
            ?.let { Pair(it, 0) } ?: it.lastChapterId.takeIf { id -> id > 0 }
            ?.let { chapterId -> Pair(chapterId, it.position) } ?: Pair(it.firstChapterId, 0)
        return viewModel.requestChapter(
            result.first.takeIf { id -> id != 0 } ?: -1,
            it.autoUnlock || autoSub,
            result.second,
            0,
            false,
            unlockSelected
        )
    }
}
