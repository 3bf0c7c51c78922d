/*
 * Moves a purchase on from the server order to the store purchase, or ends the wait when it can't.
 */
package app.reader.feature.billing

import android.widget.Toast
import app.feedback.data.PurchaseOrder
import app.state.ComponentResource
import app.state.ErrorState
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.SingleBillDelegateFragment

/** A created server order starts the store purchase on the selected platform; a failed one ends the wait. */
class OrderConsumer(private val fragment: SingleBillDelegateFragment) : Consumer<ComponentResource<PurchaseOrder>> {
    override fun accept(result: ComponentResource<PurchaseOrder>) {
        val order = result.data
        val client = fragment.selectedPlatform?.let { fragment._paymentClients[it] }
        // A present order with a client for the selected platform starts the purchase, and the
        // return keeps the loading shown.
        if (order != null && client != null) {
            client.purchase(order.skuId, 0, order.orderId)
            return
        }
        fragment._loading.dismiss()
        val state = result.state
        // Only an error is toasted, and only while the fragment is attached, because
        // requireContext throws otherwise.
        if (state is ErrorState && fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
    }
}
