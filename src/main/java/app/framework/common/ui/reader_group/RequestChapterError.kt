/*
 * Handles a failed chapter request. It asks getAdjacentChapterIds for the previous and next ids,
 * makes a ChapterError state from them, stores it as the current chapter and in the cache, and
 * publishes a load event.
 */
package app.framework.common.ui.reader_group

import com.welvano.app.model.ChapterBasic
import pageevent.ChapterLoadEvent
import reader.ChapterError as EmptyState

internal class RequestChapterError(
    private val model: BookReaderViewModel,
    private val chapterId: Int,
    private val position: Int,
    private val direction: Int,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val (prevId, nextId) = model.getAdjacentChapterIds(chapterId)
        model.mCurrentChapter = EmptyState(chapterId, prevId, model.bookId.toString(), nextId)
        // This overwrites any cached entry for this chapter id with the error state.
        model.chapterCache.put(chapterId, model.mCurrentChapter)
        // The event keeps the caller's position and direction and carries a ChapterBasic with
        // empty name and content.
        val event = ChapterLoadEvent(
            chapterId, position, direction, true,
            ChapterBasic(chapterId, prevId, nextId, "", "", model.readerStyle),
        )
        model.pageEventSubject.onNext(event)
    }
}
