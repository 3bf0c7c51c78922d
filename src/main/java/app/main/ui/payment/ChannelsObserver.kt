package app.main.ui.payment

import app.feedback.data.PaymentChannel
import app.state.ComponentResource
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** Puts the loaded payment channels in the payment dialog's method rows. */
class ChannelsObserver(private val fragment: PaymentDialogFragment) : Consumer<ComponentResource<List<PaymentChannel>>> {
    override fun accept(result: ComponentResource<List<PaymentChannel>>) {
        result.data?.let { fragment.showChannels(it) }
    }
}
