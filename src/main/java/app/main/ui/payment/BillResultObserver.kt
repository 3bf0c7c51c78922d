package app.main.ui.payment

import app.state.ErrorState
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** Shows the payment dialog an order or a completion that the server refused. */
class BillResultObserver(private val fragment: PaymentDialogFragment) : Consumer<ErrorState> {
    override fun accept(error: ErrorState) {
        fragment.onBillFailed(error)
    }
}
