package app.main.ui.payment

import app.common.ui.payment.PaymentDialogTwoViewModel
import io.reactivex.functions.Action

/** Drops the stored order of a purchase the user canceled in the store. */
class CancelReportAction(
    private val viewModel: PaymentDialogTwoViewModel,
    private val productId: String,
    private val channel: String
) : Action {
    override fun run() {
        viewModel.deleteOrder(productId, channel)
    }
}
