/*
 * Handles the server's answer to each submitted order and counts answers against the fragment's
 * pendingCount. A successful PurchaseResponse whose platform has a PaymentHelper sets the activity
 * result to OK, broadcasts its SKU locally and acknowledges the order. For code 200 it also
 * reports analytics. Only the answer that brings pendingCount to zero dismisses the loading
 * dialog, broadcasts the pay result, and then either shows a RechargeSuccessDialog or closes the
 * fragment. Errors show a toast, count down the same way and report the current order as failed.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ErrorMessages
import com.bumptech.glide.EventLoggers
import group.deny.app.util.showToast
import model.PurchaseResponse
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.dialog.RechargeSuccessDialog
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState

internal class PaymentResultConsumer(private val fragment: ReaderPaymentDialogFragment) : (ComponentResource<*>) -> Unit {
    override fun invoke(status: ComponentResource<*>) {
        fragment.run {
            when (val state = status.state) {
                LoadingState2 -> {
                    loadingDialog.apply {
                        setMessage(getString(R.string.dialog_text_purchasing))
                        show()
                    }
                }

                SuccessState -> {
                    // Null data stops here without decrementing pendingCount.
                    val resp = status.data as PurchaseResponse? ?: return
                    val paymentChannel = paymentClients[resp.platform]
                    // A platform with no PaymentHelper skips every step below, including the
                    // pendingCount decrement.
                    if (paymentChannel != null) {
                        val message = resp.message
                        val code = resp.code
                        // A non-200 code still sets the result, broadcasts and acknowledges the
                        // order. It only adds a toast with the server message and skips the
                        // analytics below.
                        if (code != 200) {
                            showToast(requireContext(), message)
                        }

                        requireActivity().setResult(Activity.RESULT_OK)
                        val sku = resp.sku
                        LocalBroadcastManager.getInstance(requireContext().applicationContext)
                            .sendBroadcast(Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS").putExtra("sku", sku))
                        paymentChannel.acknowledgeOrder(resp.orderId, sku)
                        if (code == 200) {
                            reportPurchaseResult(sku, null, true)

                            skuProductMap[sku]?.let {
                                EventLoggers.logPurchaseSuccess(it.eventId, it.productId, source ?: "0")
                            }
                        }
                        // PurchaseCompleteConsumer adds one per submitted order. With three
                        // orders, only the third answer, success or error, reaches zero and runs
                        // the closing steps.
                        if (pendingCount.decrementAndGet() == 0) {
                            loadingDialog.dismiss()
                            // Clearing this makes onDismiss pass false to onDismissCallback.
                            fragment.dismissArg = false
                            LocalBroadcastManager.getInstance(requireContext())
                                .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))

                            val recommend = resp.recommend
                            val event = recommend.event
                            // An event with items keeps the fragment open under a
                            // RechargeSuccessDialog, whose dismissal may close it. An event
                            // without items leaves the fragment open with no dialog. No event
                            // shows the message and closes the fragment at once.
                            if (event != null) {
                                if (event.items.isNotEmpty()) {
                                    val rechargeDialog = RechargeSuccessDialog()
                                    rechargeDialog.onDismiss = PurchaseSuccessDialogCallback(fragment)
                                    rechargeDialog.recommend = recommend
                                    rechargeDialog.show(childFragmentManager, "RechargeSuccessDialog")
                                }
                            } else {
                                showToast(requireContext(), message)
                                dismiss()
                            }
                        }
                    }
                }

                is ErrorState -> {
                    val code = state.code
                    // 9130 and 9131 are shown as a pending purchase
                    if (code != 9130 && code != 9131) {
                        showToast(
                            requireContext(),
                            ErrorMessages.errorText(
                                requireContext(), state.message, code
                            )
                        )
                    } else {
                        showToast(requireContext(), getString(R.string.google_dialog_text_error_pending))
                    }
                    // Errors count down too, so a batch that contains failures still closes the
                    // loading dialog once every order has answered.
                    if (pendingCount.decrementAndGet() == 0) {
                        loadingDialog.dismiss()
                    }
                    // The failure is reported under the view model's current order, with the
                    // numeric code as the error text. reportPurchaseResult sends nothing for an
                    // SKU it does not hold as pending.
                    viewModel.currentOrder?.apply {
                        reportPurchaseResult(productId, code.toString(), false)
                    }
                }

                else -> {
                }
            }
        }
    }
}
