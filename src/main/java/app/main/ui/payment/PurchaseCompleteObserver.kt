package app.main.ui.payment

import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** A purchase was completed and finished in its store (its sku): the payment dialog stops waiting. */
class PurchaseCompleteObserver(private val fragment: PaymentDialogFragment) : Consumer<String> {
    override fun accept(sku: String) {
        fragment.onOrderUpdated()
    }
}
