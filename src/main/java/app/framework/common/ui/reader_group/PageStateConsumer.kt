/*
 * Reacts to the reader's page load state on the fragment. Loading resets the state helper, and an
 * empty result hides the loading view and may fetch recommendations. An error either opens a
 * confirm dialog for a missing chapter or shows an error view and a toast. Every call ends by
 * clearing isPaused, so the empty branch sees isPaused true only if it was set again after the
 * previous state.
 */
package app.framework.common.ui.reader_group

import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.ResourceState
import com.elritix.common.exception.ResolvedErrorException
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

internal class PageStateConsumer(private val fragment: WelvaNoFragment) : (ResourceState) -> Unit {
    override fun invoke(state: ResourceState) {
        when (state) {
            is LoadingState -> {
                fragment.stateHelper.reset()
            }

            is EmptyResourceStatus -> {
                fragment.setLoadingVisible(false)
                // isFirstResumed is set before fetching, so the fetch and the add-to-library
                // tracking run at most once while it stays true; white mode skips both.
                if (fragment.isPaused && !fragment.isFirstResumed && !fragment.readerViewModel.whiteMode) {
                    fragment.isFirstResumed = true
                    fragment.readerViewModel.getChapterRecommendList()
                    SensorsAnalytics.trackAddToLibrary(fragment.bookId.toString(), fragment.readerViewModel.bookDetail?.categoryId.toString(), "0", true)
                }
            }

            is ErrorState -> {
                val code = state.code
                val message = state.message
                if (code == ResolvedErrorException.ERROR_CHAPTER_NONEXISTS) {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
                    val params = builder
                    params.setMessage(message)
                    // Cancel passes 0 and confirm passes 1 to DialogClickListener; cancelling the
                    // dialog goes to DialogDismissListener instead.
                    params.setNegativeButton(fragment.getString(R.string.cancel),
                    DialogClickListener(fragment, 0))
                    builder.setPositiveButton(fragment.getString(R.string.confirm), DialogClickListener(fragment, 1))
                    params.setOnCancelListener(DialogDismissListener(fragment))
                    builder.create().show()
                } else {
                    fragment.setLoadingVisible(false)
                    // The full error view replaces the page only when nothing is shown yet;
                    // otherwise only the toast appears.
                    if (!fragment.hasContent) {
                        fragment.stateHelper.showError()
                    }
                    val msg = androidx.work.ErrorMessages.errorText(fragment.requireContext(), message, code)
                    AppUtils.toast(fragment.requireContext(), msg)
                }
            }

            else -> {}
        }
        fragment.isPaused = false
    }
}
