/*
 * Handles the batch subscribe result. When everything is selected, it pauses the reader, records
 * the ids as subscribed, signals shieldSubject, optionally reloads the chapter behind a loading
 * indicator, and queues a book download. Otherwise, if the reader has no content yet, the batch
 * dialog's activity is closed.
 */
package app.framework.common.ui.reader_group

import net.lorrefen.foxnovel.app.reader.batch.BatchSubscribeFragment

class BulkUnlockCallback(
    private val fragment: WelvaNoFragment,
    private val autoJump: Boolean,
    private val chapterId: Int,
    private val batchFragment: BatchSubscribeFragment
) : Function2<IntArray, Boolean, Unit> {
    override fun invoke(ids: IntArray, isSelectAll: Boolean) {
        if (isSelectAll) {
            fragment.paused = true
            val readerViewModel = fragment.readerViewModel
            readerViewModel.subscribedChapterIds.addAll(ids.toList())
            readerViewModel.shieldSubject.onNext(Unit)

            if (autoJump) {
                fragment.setLoadingVisible(true)
                fragment.loadChapter(chapterId)
            }
            androidx.databinding.WorkManagerHelper.enqueueBookDownload(fragment.bookId, !fragment.isBackgroundApplied)
        } else if (!fragment.contentReady) {
            batchFragment.activity?.finish()
        }
    }
}
