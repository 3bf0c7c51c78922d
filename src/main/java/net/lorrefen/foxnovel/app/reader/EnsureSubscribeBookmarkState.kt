/*
 * Routes each bookmark resource state to the bookmark panel. Success loads the data into the
 * adapter and shows the content, loading resets the state helper, empty shows the empty view, and
 * an error shows a toast. Any other state is ignored.
 */
package net.lorrefen.foxnovel.app.reader

import androidx.work.ErrorMessages
import group.deny.app.util.AppUtils
import app.feedback.data.BookmarkItem
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2
import app.state.SuccessState

internal class EnsureSubscribeBookmarkState(private val fragment: ReaderFragment) :
    Function1<ComponentResource<*>, Unit> {
    override fun invoke(state: ComponentResource<*>) {
        when (state.state) {
            SuccessState -> {
                // The data may be null. It is handed to the adapter as it is.
                fragment.bookmarkAdapter.setNewData(state.data as MutableList<BookmarkItem>?)
                fragment.mBookmarkStateHelper.showContent()
            }
            LoadingState2 -> {
                fragment.mBookmarkStateHelper.reset()
            }
            LoadEmpty -> {
                fragment.mBookmarkStateHelper.showEmpty()
            }
            is ErrorState -> {
                // The toast text is built from the error's message and code. The state helper is
                // left as it was, so the panel keeps its previous view.
                val errorMsg = ErrorMessages.errorText(
                    fragment.requireContext(),
                    (state.state as ErrorState).message,
                    (state.state as ErrorState).code
                )
                AppUtils.showToast(fragment.requireContext(), errorMsg)
            }
            else -> {}
        }
    }
}

/** The fragment's bookmark list adapter. */
private val ReaderFragment.bookmarkAdapter: BookmarkAdapter get() = mBookmarkAdapter
