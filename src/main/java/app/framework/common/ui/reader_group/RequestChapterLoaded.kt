/*
 * Runs when a chapter request succeeds. It caches the loaded state and returns it unchanged, so it
 * can serve as a mapping step in a chain. If book info is present, it also publishes a load event
 * with a ChapterContext and emits DoneState.
 */
package app.framework.common.ui.reader_group

import com.welvano.app.model.ChapterContext
import pageevent.ChapterLoadEvent
import app.state.ResourceState
import reader.ChapterBase as ChapterState

internal class RequestChapterLoaded(
    private val model: BookReaderViewModel,
    private val chapterId: Int,
    private val position: Int,
    private val direction: Int,
) : (ChapterState) -> ChapterState {
    override fun invoke(result: ChapterState): ChapterState {
        model.chapterCache.put(chapterId, result)
        // If bookSubject holds no book info, the chapter is still cached, but no event and no
        // DoneState are emitted.
        model.bookSubject.value?.bookInfo?.let { bi ->
            val prev = result.prevId
            val next = result.nextId
            // The unlock mode is 0 when unlockResource holds no value.
            val mode = model.unlockResource.value?.value ?: 0
            val ctx = ChapterContext(bi, chapterId, prev, next, mode)
            model.pageEventSubject.onNext(ChapterLoadEvent(chapterId, position, direction, false, ctx))
            model.loadStateSubject.onNext(ResourceState.DoneState)
        }
        return result
    }
}
