/*
 * Turns bookmark load states into UI for the bookmark panel. Success fills the adapter and shows
 * content, loading resets the state helper, empty shows the empty view, and an error shows a short
 * toast instead of changing the panel.
 */
package app.framework.common.ui.reader_group

import android.widget.Toast
import group.deny.app.util.ToastUtils
import app.feedback.data.BookmarkItem
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState

internal class EnsureSubscribeBookmarkHandler(private val outer: WelvaNoFragment) : Function1<ComponentResource<Any>, Unit> {
    override fun invoke(p1: ComponentResource<Any>) {
        val outerThis = outer
        val state = p1.state
        if (state == SuccessState) {
            // The data is cast without a check, and a null list is passed on to the adapter
            // unchanged.
            outerThis.mBookmarkAdapter.setNewData(p1.data as List<BookmarkItem>?)
            outerThis.mBookmarkStateHelper.showContent()
        } else if (state == LoadingState) {
            outerThis.mBookmarkStateHelper.reset()
        } else if (state == LoadEmpty) {
            outerThis.mBookmarkStateHelper.showEmpty()
        } else if (state is ErrorState) {
            // The error text is built from the state's message and code.
            val message = androidx.work.ErrorMessages.errorText(outerThis.requireContext(), state.message, state.code)
            val context = outerThis.requireContext()
            // Replace any toast that is still showing with the new message
            ToastUtils.toast?.cancel()
            // The new toast is stored in ToastUtils.toast so the next error can cancel it. It is
            // made from the application context.
            val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
            ToastUtils.toast = toast
            toast?.setText(message)
            ToastUtils.toast?.show()
        }
    }
}
