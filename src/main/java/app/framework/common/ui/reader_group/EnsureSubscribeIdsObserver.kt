/*
 * Records newly subscribed chapter IDs and signals shieldSubject, then clears both caches and
 * reloads the current chapter behind a loading indicator before queuing a book download.
 */
package app.framework.common.ui.reader_group

internal class EnsureSubscribeIdsObserver(
    private val fragment: WelvaNoFragment
) : Function1<IntArray, Unit> {
    override fun invoke(chapterIds: IntArray) {
        fragment.readerViewModel.apply {
            subscribedChapterIds.addAll(chapterIds.toList())
            shieldSubject.onNext(Unit)
        }
        fragment.setLoadingVisible(true)
        fragment.readerViewModel.apply {
            // Emptying both caches makes the reload fetch content again instead of reusing cached
            // pages.
            chapterCache.evictAll()
            downloadCache.evictAll()
        }
        fragment.loadChapter(fragment.readerViewModel.getCurrentChapter().chapterIndex)

        androidx.databinding.WorkManagerHelper.enqueueBookDownload(fragment.getBookId(), !fragment.isBackgroundApplied)
    }
}
