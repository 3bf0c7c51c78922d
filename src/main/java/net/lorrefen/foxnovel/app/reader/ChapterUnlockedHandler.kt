/*
 * Reports an unlocked chapter to analytics with flags that come from the chapter detail.
 */
package net.lorrefen.foxnovel.app.reader

import reader.ChapterReady as ChapterContent
import group.deny.app.analytics.SensorsAnalytics

internal object ChapterUnlockedHandler : (ChapterContent) -> Unit {
    override fun invoke(chapter: ChapterContent) {
        SensorsAnalytics.trackUnlockContent(
            chapter.bookId, chapter.detail.run {
                // True for a VIP chapter that opens the book or follows a non-VIP chapter. For
                // example, vip 1 after a chapter with vip 0 gives true.
                vip == 1 && (prevChapter == null || prevChapter?.vip == 0)
            },
            chapter.detail.nextChapter == null,
            chapter.detail.chapterCode, chapter.detail.id.toString(),
            chapter.unlockType
        )
    }
}
