/*
 * Handles a book subscription result. Success reloads the chapter and queues a download, and an
 * error shows a toast.
 */
package net.lorrefen.foxnovel.app.reader

import androidx.databinding.WorkManagerHelper
import androidx.work.ErrorMessages
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import group.deny.app.util.AppUtils

class SubscribeBookResultHandler(private val readerFragment: ReaderFragment) : (ComponentResource<*>) -> Unit {
    override fun invoke(resourceState: ComponentResource<*>) {
        val fragment = readerFragment
        val state = resourceState.state
        // An empty status counts as success. It reloads the chapter at pendingIndex, which
        // ChapterReadyHandler sets to 0 for in-place opens, then queues the book download with a
        // flag that is the negation of isPaymentShown.
        if (state == EmptyResourceStatus) {
            fragment.loadChapter(fragment.pendingIndex)
            WorkManagerHelper.enqueueBookDownload(fragment.bookId, !fragment.isPaymentShown)
        } else if (state is ErrorState) {
            // The loading indicator is hidden only on error. All other states, such as loading,
            // are ignored here.
            fragment.setLoadingShown(false)
            AppUtils.showShortToast(
                fragment.requireContext(),
                ErrorMessages.errorText(
                    fragment.requireContext(),
                    state.message,
                    state.code
                )
            )
        }
    }
}
