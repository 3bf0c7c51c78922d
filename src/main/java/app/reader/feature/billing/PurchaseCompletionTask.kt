/*
 * Sends a paid store purchase to the server for completion, using the fragment's package name and
 * the purchase's ids.
 */
package app.reader.feature.billing

import app.core.api.payment.model.Purchase2
import app.reader.feature.data.model.CompleteOrder
import net.lorrefen.foxnovel.billing.SingleBillDelegateFragment

/** Hands a paid store purchase to the view model for completion with the server. */
class PurchaseCompletionTask(
    private val fragment: SingleBillDelegateFragment,
    private val purchase: Purchase2
) : Runnable {
    override fun run() {
        // A fragment that was detached before this task runs has no context, so the purchase is
        // left for later.
        if (!fragment.isAdded) return
        // The payload is always null, and the order id, sku and token are copied from the store
        // purchase.
        fragment._viewModel.complete(
            CompleteOrder(
                packageName = fragment.requireContext().packageName,
                orderId = purchase.orderId,
                sku = purchase.sku,
                purchaseToken = purchase.token,
                payload = null
            )
        )
    }
}
