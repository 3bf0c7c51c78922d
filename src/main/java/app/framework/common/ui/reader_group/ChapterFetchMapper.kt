/*
 * Converts a chapter fetch result into a ready chapter when readable, or otherwise into one that
 * still needs action, and caches either under the content's id. Neighbour ids come from the
 * fetched content. A missing previous chapter becomes -1, and a missing next chapter falls back to
 * the latest book state's serial number, or null when that is absent or not a number.
 */
package app.framework.common.ui.reader_group

import dc.ChapterFetchResult
import io.reactivex.functions.Function
import reader.ChapterBase as ChapterState
import reader.ChapterNeedAction as ChapterContent
import reader.ChapterReady as LoadedChapterState

private class ChapterFetchMapper(
    private val viewModel: BookReaderViewModel,
    private val chapterId: Int,
) : Function<ChapterFetchResult, ChapterState> {

    override fun apply(it: ChapterFetchResult): ChapterState {
        val content = it.chapter
        val contentId = content.id
        // For example, with no next chapter and a serial number of "57", the next id is 57.
        val nextId = content.nextChapter?.id ?: viewModel.bookStateSubject.value?.serialNumber?.toIntOrNull()
        val prevId = content.prevChapter?.id ?: -1
        val result = if (it.readable) {
            LoadedChapterState(
                bookId = viewModel.bookId.toString(),
                id = contentId,
                isVip = it.vip,
                unlockSelect = it.unlockedNow,
                content = content,
                prevId = prevId,
                nextId = nextId
            ).also { nc ->
                viewModel.chapterCache[contentId] = nc
                // Publishing and saving progress happen only for this branch with it.unlockedNow true.
                // Progress is stored under the requested chapterId.
                if (it.unlockedNow) {
                    viewModel.chapterResultSubject.onNext(nc)
                    viewModel.bookRepository.saveChapterProgress(viewModel.bookId, chapterId)
                }
            }
        } else {

            ChapterContent(
                bookId = viewModel.bookId.toString(),
                id = contentId,
                paid = it.code,
                price = it.message,
                content = content,
                isCached = it.unlockHint,
                opType = it.balance,
                prevId = prevId,
                nextId = nextId
            ).also { nc -> viewModel.chapterCache[contentId] = nc }
        }

        return result
    }
}
