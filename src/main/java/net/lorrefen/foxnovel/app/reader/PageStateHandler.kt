/*
 * Reacts to the reader's page-loading states. Loading resets the state helper. Empty hides loading
 * and can fire one book-view track. Error either asks the user in a dialog, when the chapter does
 * not exist, or shows the error view and a toast. After any state, including types not matched
 * here, isScrolling is cleared, so the scroll-triggered tracking only applies to the state that
 * comes right after it was set.
 */
package net.lorrefen.foxnovel.app.reader

import androidx.appcompat.app.AlertDialog
import androidx.work.ErrorMessages
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadingState2
import app.state.ResourceState
import com.elritix.common.exception.ResolvedErrorException
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

class PageStateHandler(private val readerFragment: ReaderFragment) : (ResourceState) -> Unit {
    override fun invoke(state: ResourceState) {
        val fragment = readerFragment
        when (state) {
            is LoadingState2 -> {
                fragment.mStateHelper.reset()
            }
            is EmptyResourceStatus -> {
                fragment.setLoadingShown(false)
                // isActive is set before tracking, so later empty states do not track again.
                // isBookTracked also blocks tracking when the view model has already counted the
                // book.
                if (fragment.isScrolling && !fragment.isActive && !fragment.viewModel.isBookTracked) {
                    fragment.isActive = true
                    fragment.viewModel.trackBookView()
                    val sensorsAnalytics = SensorsAnalytics
                    val id2 = fragment.bookId.toString()
                    val book = fragment.viewModel.bookInfoState.value?.book
                    sensorsAnalytics.trackAddToLibrary(
                        id2,
                        book?.bookId.toString(), "0", true
                    )
                }
            }
            is ErrorState -> {
                val code = state.code
                val message = state.message
                // A missing chapter gets a dialog in place of a toast. Confirm and cancel both use
                // ReaderExitDialogListener, told apart by the boolean, and dismissing the dialog
                // goes to ReaderCancelListener.
                if (code == ResolvedErrorException.ERROR_CHAPTER_NONEXISTS) {
                    AlertDialog.Builder(fragment.requireContext()).setMessage(message)
                        .setNegativeButton(
                            fragment.getString(R.string.cancel),
                            ReaderExitDialogListener(readerFragment, false)
                        ).setPositiveButton(
                            fragment.getString(R.string.confirm),
                            ReaderExitDialogListener(readerFragment, true)
                        ).setOnCancelListener(ReaderCancelListener(readerFragment)).create()
                        .show()
                } else {
                    fragment.setLoadingShown(false)
                    // The full-screen error view appears only when no chapter content has been
                    // shown yet. Otherwise the toast alone reports the failure.
                    if (!fragment.contentShown) {
                        fragment.mStateHelper.showError()
                    }
                    AppUtils.showShortToast(
                        fragment.requireContext(),
                        ErrorMessages.errorText(
                            fragment.requireContext(),
                            message,
                            code
                        )
                    )
                }
            }
        }
        fragment.isScrolling = false
    }
}
