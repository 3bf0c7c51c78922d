/*
 * Handles a removal result for the detail list. On success it removes the row at the position
 * carried in the result's data. If no item of type 2 is left afterwards, it puts an empty-state
 * item at the top. On error it shows a short toast built from the error's message and code,
 * replacing any toast still held in the shared AppUtils.toast slot.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.widget.Toast
import group.deny.app.util.AppUtils
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState
import kotlin.jvm.internal.Lambda

internal class BookDetailDeleteComment(private val fragment: BookDetailFragment) : Lambda<Unit>(1), (ComponentResource<*>) -> Unit {
    override fun invoke(result: ComponentResource<*>) {
        val state = result.state
        val data = result.data
        // The data is cast to a nullable Int. On success it must be non-null, because the !! below
        // throws otherwise.
        val position = data as Int?
        when (state) {
            is SuccessState -> {
                fragment.detailAdapter.remove(position!!)
                // Scans the whole list after the removal, so removing the last type 2 item is what
                // triggers the empty-state row.
                var hasComment = false
                fragment.detailAdapter.data.forEach {
                    if (it.itemType == 2) {
                        hasComment = true
                    }
                }
                if (!hasComment) {
                    // An item with null content, marked selected and expanded, is the same
                    // empty-state row that BookDetailShowComments adds when a book has no
                    // comments.
                    val noComment = BookDetailExpandableItem(null)
                    noComment.isSelected = true
                    noComment.isExpanded = true
                    fragment.detailAdapter.addData(0, noComment)
                }
            }
            is ErrorState -> {
                val message = androidx.work.ErrorMessages.errorText(fragment.requireContext(), state.message, state.code)
                val context = fragment.requireContext()
                // cancel the toast still showing before showing the new one
                AppUtils.toast?.cancel()
                val toast: Toast? = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                // Stored before it is shown, so the next toast from this handler or from
                // BookDetailShowMessage can cancel it.
                AppUtils.toast = toast
                toast?.setText(message)
                AppUtils.toast?.show()
            }
        }
    }
}
