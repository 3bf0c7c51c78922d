package app.main.ui.payment

import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** The server accepted a paid purchase (its sku): the payment dialog stops waiting. */
class OrderObserver(private val fragment: PaymentDialogFragment) : Consumer<String> {
    override fun accept(sku: String) {
        fragment.onOrderUpdated()
    }
}
