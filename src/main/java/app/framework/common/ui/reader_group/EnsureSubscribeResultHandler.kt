/*
 * Handles each state of a purchase request for WelvaNoFragment. Loading shows the fragment's
 * loading dialog, success reports the purchase and error shows a toast. The success and error
 * branches decrement the fragment's shared requestCounter, and the dialog closes only when it
 * reaches zero, so it stays up until the last outstanding purchase has answered. A success that
 * finds a client for its channel broadcasts the sku, acknowledges the order, and on code 200
 * finishes the purchase. After the last result it may show RechargeSuccessDialog.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import android.widget.Toast
import androidx.work.ErrorMessages
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender
import model.PurchaseResponse as PurchaseResult
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import com.bumptech.glide.EventLoggers
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.dialog.RechargeSuccessDialog

internal class EnsureSubscribeResultHandler(
    private val fragment: WelvaNoFragment
) : (ComponentResource<*>) -> Unit {

    override fun invoke(resource: ComponentResource<*>) {
        when (val state = resource.state) {
            // Every loading emission sets the purchasing text and shows the dialog again, so a
            // second concurrent purchase reuses the same dialog.
            LoadingState2 -> {
                fragment.mLoadingDialog.setMessage(fragment.getString(R.string.dialog_text_purchasing))
                fragment.mLoadingDialog.show()
            }

            SuccessState -> {
                (resource.data as PurchaseResult?)?.let { result ->
                    fragment.paymentClients[result.channel]?.let {
                        val message = result.message
                        val code = result.code
                        // Any code other than 200 toasts the server message at once. The previous
                        // shared toast is cancelled and the new one stored in AppUtils.toast so
                        // the next caller can cancel it.
                        if (code != 200) {
                            val context = fragment.requireContext()
                            AppUtils.toast?.cancel()
                            val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                            AppUtils.toast = toast
                            toast?.setText(message)
                            AppUtils.toast?.show()
                        }
                        val sku = result.sku
                        // The purchase-success broadcast and the order acknowledgement happen for
                        // every result that reaches here, whatever its code.
                        BroadcastSender.getInstance(fragment.requireContext().applicationContext)
                            .sendBroadcast(Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS").putExtra("sku", sku))
                        it.acknowledgeOrder(result.orderId, sku)
                        // Only code 200 finishes the purchase. The analytics event is logged only
                        // when the sku is found in chapterCache.
                        if (code == 200) {
                            fragment.finishPurchase(sku, null, true)
                            fragment.chapterCache[sku]?.let { item ->
                                EventLoggers.logPurchaseSuccess(item.imageUrl, item.title, fragment.bookId.toString())
                            }
                        }
                        // With two purchases in flight the counter goes 2 → 1 and the dialog
                        // stays, then 1 → 0 and this block runs once.
                        if (fragment.requestCounter.decrementAndGet() == 0) {
                            fragment.mLoadingDialog.dismiss()
                            BroadcastSender.getInstance(fragment.requireContext()).sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                            val recommend = result.recommend
                            val event = recommend.event
                            // A non-null event with no items shows nothing. A null event toasts
                            // the message, so a non-200 result with a null event shows its message
                            // twice.
                            if (event != null) {
                                if (event.items.isNotEmpty()) {
                                    RechargeSuccessDialog().apply {
                                        onDismissCallback = PurchaseSuccessDialogAction(fragment)
                                        this.recommend = recommend
                                    }.show(fragment.childFragmentManager, "RechargeSuccessDialog")
                                }
                            } else {
                                val context = fragment.requireContext()
                                AppUtils.toast?.cancel()
                                val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                                AppUtils.toast = toast
                                toast?.setText(message)
                                AppUtils.toast?.show()
                            }
                        }
                    }
                }
            }

            is ErrorState -> {
                val code = state.code
                when (code) {
                    // These two codes show a fixed string resource instead of text built by
                    // ErrorMessages from the server message.
                    9130,
                    9131 -> {
                        val context = fragment.requireContext()
                        val text = fragment.getString(R.string.google_dialog_text_error_pending)
                        AppUtils.toast?.cancel()
                        val toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
                        AppUtils.toast = toast
                        toast?.setText(text)
                        AppUtils.toast?.show()
                    }

                    else -> {
                        val text = ErrorMessages.errorText(fragment.requireContext(), state.message, code)
                        val context = fragment.requireContext()
                        AppUtils.toast?.cancel()
                        val toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
                        AppUtils.toast = toast
                        toast?.setText(text)
                        AppUtils.toast?.show()
                    }
                }
                // Errors count as answered requests too, so a failure can be the one that closes
                // the dialog.
                if (fragment.requestCounter.decrementAndGet() == 0) {
                    fragment.mLoadingDialog.dismiss()
                }

                // If an order is pending, it is finished as failed with the numeric error code
                // passed as a string. Without one, nothing more happens.
                fragment.paymentViewModel.pendingOrder?.let {
                    fragment.finishPurchase(it.sku, code.toString(), false)
                }
            }
        }
    }
}
