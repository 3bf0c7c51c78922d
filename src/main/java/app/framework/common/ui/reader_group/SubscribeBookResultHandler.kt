/*
 * Reacts to the result of subscribing to a book. An empty-status result reloads the current page
 * with fresh data and queues a book download. An error hides the loading indicator and toasts the
 * error text.
 */
package app.framework.common.ui.reader_group

import android.widget.Toast
import androidx.databinding.WorkManagerHelper
import androidx.work.ErrorMessages
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import group.deny.app.util.AppUtils

internal class SubscribeBookResultHandler(
    private val fragment: WelvaNoFragment,
) : (ComponentResource<*>) -> Unit {

    override fun invoke(resource: ComponentResource<*>) {
        when (val state = resource.state) {
            EmptyResourceStatus -> {
                with(fragment.getReaderViewModel()) {
                    // Both caches are cleared first so the reload below does not reuse chapter
                    // data cached before the subscription.
                    chapterCache.evictAll()
                    downloadCache.evictAll()
                }
                fragment.loadChapter(fragment.lastPageIndex)
                // The second argument is the negation of the fragment's isBackgroundApplied flag.
                WorkManagerHelper.enqueueBookDownload(fragment.bookId, !fragment.isBackgroundApplied)
            }

            is ErrorState -> {
                // The loading indicator is hidden before the toast so the page stays usable after
                // a failed subscription.
                fragment.setLoadingVisible(false)
                val text = ErrorMessages.errorText(
                    fragment.requireContext(),
                    state.message,
                    state.code
                )
                val context = fragment.requireContext()
                AppUtils.toast?.cancel()
                val toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
                AppUtils.toast = toast
                toast?.setText(text)
                AppUtils.toast?.show()
            }
        }
    }
}
