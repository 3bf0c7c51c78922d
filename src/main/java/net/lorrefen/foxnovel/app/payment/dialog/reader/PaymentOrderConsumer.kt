/*
 * Turns order-creation states into the purchasing dialog and then into payment. Loading shows the
 * fragment's loadingDialog with the purchasing message. Success hides it and passes the
 * PurchaseOrder either to the current platform's PaymentHelper through purchaseConsumable, or to a
 * DeepLinkHandler that opens its payUrl. Errors hide the dialog and show a toast that
 * ErrorMessages.errorText builds from the state's message and code. currPlatform is lateinit and
 * read from the fragment, so it must already be set when a success arrives.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

import androidx.work.ErrorMessages
import deeplink.DeepLinkHandler
import group.deny.app.util.showToast
import app.feedback.data.PurchaseOrder
import payment.purchaseConsumable
import net.lorrefen.foxnovel.R
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState

internal class PaymentOrderConsumer(private val fragment: ReaderPaymentDialogFragment) : (ComponentResource<*>) -> Unit {
    override fun invoke(status: ComponentResource<*>) {
        fragment.run {
            when (val state = status.state) {
                LoadingState2 -> {
                    fragment.loadingDialog.apply {
                        setMessage(getString(R.string.dialog_text_purchasing))
                        show()
                    }
                }

                SuccessState -> {
                    // Null data returns here and leaves the loading dialog on screen.
                    val purchaseOrder = status.data as PurchaseOrder? ?: return
                    fragment.loadingDialog.dismiss()
                    // Only these two platform keys use a billing client, and nothing is launched
                    // if paymentClients has no entry for the key. Every other platform pays
                    // through the order's URL.
                    if (currPlatform == "huawei" || currPlatform == "googleplay") {
                        paymentClients[currPlatform]?.apply {
                            purchaseConsumable(
                                fragment,
                                purchaseOrder.productId,
                                purchaseOrder.purchaseData
                            )
                        }
                    } else {
                        val deepLinkHandler = DeepLinkHandler()
                        deepLinkHandler.apply {
                            handle(
                                fragment.requireContext(),
                                purchaseOrder.payUrl
                            )
                        }
                    }
                }
                is ErrorState -> {
                    fragment.loadingDialog.dismiss()
                    showToast(
                        fragment.requireContext(),
                        ErrorMessages.errorText(
                            fragment.requireContext(),
                            state.message,
                            state.code
                        )
                    )
                }

                else -> {
                }
            }
        }
    }
}
