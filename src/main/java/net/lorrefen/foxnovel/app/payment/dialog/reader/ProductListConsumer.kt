/*
 * Maps product-list load states onto mStateHelper and the root background. Loading shows the
 * loading page, and a non-empty success shows content on a transparent background. Empty and error
 * states show their pages on white. The error text comes from ErrorMessages.errorText using the
 * state's message and code.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

import android.graphics.Color
import androidx.work.ErrorMessages
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2
import app.state.SuccessState

internal class ProductListConsumer(private val fragment: ReaderPaymentDialogFragment) : (ComponentResource<*>) -> Unit {
    override fun invoke(status: ComponentResource<*>) {
        fragment.run {
            when (val state = status.state) {
                LoadingState2 -> {
                    fragment.mStateHelper.showLoading()
                }

                SuccessState -> {
                    binding.root.setBackgroundColor(Color.TRANSPARENT)
                    // A success with null or empty data only makes the background transparent and
                    // leaves whatever page mStateHelper already shows.
                    val list = status.data as Collection<*>?
                    if (!list.isNullOrEmpty()) {
                        fragment.mStateHelper.showContent()
                    }
                }

                LoadEmpty -> {
                    binding.root.setBackgroundColor(Color.WHITE)
                    fragment.mStateHelper.showEmpty()
                }

                is ErrorState -> {
                    binding.root.setBackgroundColor(Color.WHITE)
                    mStateHelper.showError(
                        ErrorMessages.errorText(
                            requireContext(), state.message, state.code
                        )
                    )
                }

                else -> {
                    // Any other state only resets the background to white.
                    binding.root.setBackgroundColor(Color.WHITE)
                }
            }
        }
    }
}
