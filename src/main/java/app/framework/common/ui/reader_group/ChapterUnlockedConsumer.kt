/*
 * Reports each unlocked chapter to analytics, with two flags derived from the chapter's vip value
 * and its neighbouring chapters.
 */
package app.framework.common.ui.reader_group

import group.deny.app.analytics.SensorsAnalytics
import reader.ChapterReady

internal class ChapterUnlockedConsumer : (ChapterReady) -> Unit {
    override fun invoke(chapterReady: ChapterReady) {
        val ready = chapterReady.ready
        // True only for a vip-1 chapter whose previous chapter is absent or has vip 0.
        val isFreeChapter = ready.vip == 1 && (ready.prevChapter == null || ready.prevChapter?.vip == 0)
        val isLastChapter = ready.nextChapter == null
        SensorsAnalytics.trackUnlockContent(chapterReady.bookId, isFreeChapter, isLastChapter, ready.chapterCode, ready.id.toString(), chapterReady.unlockPrice)
    }
}
