/*
 * Submits finished store purchases for completion. For a non-empty list it shows a dialog that
 * touching outside cannot cancel, then pushes one CompleteOrder per order into the payment view
 * model's orderCompleteSubject.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.PurchaseOrder
import java.util.Objects
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.CompleteOrder

internal class PurchaseCompleteConsumer(private val fragment: WelvaNoFragment) : (List<PurchaseOrder>) -> Unit {
    override fun invoke(orders: List<PurchaseOrder>) {
        Objects.toString(orders)
        if (orders.isNotEmpty()) {
            fragment.loadingDialog.setMessage(fragment.getString(R.string.dialog_text_finish_purchase))
            fragment.loadingDialog.setCanceledOnTouchOutside(false)
            fragment.loadingDialog.show()
            orders.forEach {
                // requestCounter is raised once per order before that order is emitted, so three
                // orders add three; an empty list leaves the dialog hidden and the counter
                // unchanged.
                fragment.requestCounter.getAndIncrement()
                val channelType = it.channel
                fragment.paymentViewModel.orderCompleteSubject
                    .onNext(
                        CompleteOrder(
                            fragment.requireContext().packageName,
                            it.sku,
                            it.purchaseToken,
                            it.orderId,
                            channelType
                        )
                    )
            }
        }
    }
}
