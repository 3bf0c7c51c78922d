package app.main.ui.payment

import io.reactivex.functions.Consumer
import model.PurchaseResponse
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** A purchase was completed and finished in its store (the server's answer): the payment dialog hands it on and closes. */
class PurchaseCompleteObserver(private val fragment: PaymentDialogFragment) : Consumer<PurchaseResponse> {
    override fun accept(result: PurchaseResponse) {
        fragment.onPurchaseCompleted(result)
    }
}
