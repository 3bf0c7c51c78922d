/*
 * Submits each purchase it receives to the view model as a CompleteOrder, under a loading dialog
 * that an outside touch cannot close. pendingCount grows by one per order, so
 * PaymentResultConsumer can tell when the last answer arrives. An empty list does nothing.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

import app.feedback.data.PurchaseOrder
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.CompleteOrder

internal class PurchaseCompleteConsumer(private val fragment: ReaderPaymentDialogFragment) : (List<PurchaseOrder>) -> Unit {
    override fun invoke(list: List<PurchaseOrder>) {
        if (list.isEmpty()) return
        fragment.loadingDialog.apply {
            setMessage(fragment.getString(R.string.dialog_text_finish_purchase))
            setCanceledOnTouchOutside(false)
            show()
        }

        list.forEach { p ->
            fragment.apply {
                // Counting before onNext keeps the count ahead of any answer delivered during the
                // call.
                pendingCount.getAndIncrement()
                viewModel.completeOrderSubject.onNext(
                    CompleteOrder(
                        packageName = requireContext().packageName,
                        sku = p.sku,
                        orderId = p.orderId,
                        purchaseToken = p.purchaseToken,
                        channel = p.channel
                    )
                )
            }
        }
    }
}
