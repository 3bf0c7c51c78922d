package app.main.ui.payment

import app.feedback.data.PaymentChannel
import app.state.ComponentResource
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** Shows the payment dialog a failed or empty channel request. */
class ChannelResultObserver(private val fragment: PaymentDialogFragment) : Consumer<ComponentResource<List<PaymentChannel>>> {
    override fun accept(result: ComponentResource<List<PaymentChannel>>) {
        fragment.showChannelResult(result)
    }
}
