/*
 * Reacts to the result of a batch chapter unlock. On success it records the unlocked chapter ids,
 * signals commentSubject, optionally jumps to chapterId and queues a book download. On failure it
 * may close the batch fragment's activity.
 */
package net.lorrefen.foxnovel.app.reader

import net.lorrefen.foxnovel.app.reader.batch.BatchSubscribeFragment

class BulkUnlockResultHandler(
    private val fragment: ReaderFragment,
    private val autoJump: Boolean,
    private val chapterId: Int,
    private val batchFragment: BatchSubscribeFragment
) : (IntArray, Boolean) -> Unit {
    override fun invoke(operatedChapterIds: IntArray, isSuccess: Boolean) {
        if (isSuccess) {
            fragment.isScrolling = true
            // The ids are appended to loadedChapterIds, and duplicates depend on that collection's
            // type.
            fragment.viewModel.loadedChapterIds.addAll(operatedChapterIds.toList())
            fragment.viewModel.commentSubject.onNext(Unit)
            // The loading indicator is shown before loadChapter, so the jump happens behind it.
            if (autoJump) {
                fragment.setLoadingShown(true)
                fragment.loadChapter(chapterId)
            }
            // The download flag is the inverse of isPaymentShown.
            androidx.databinding.WorkManagerHelper.enqueueBookDownload(fragment.bookId, !fragment.isPaymentShown)
        } else {
            // The activity is closed only when keepOpenOnCancel is false and the batch fragment is
            // still attached.
            if (!fragment.keepOpenOnCancel) {
                val activity = batchFragment.activity
                if (activity != null) {
                    activity.finish()
                }
            }
        }
    }
}
