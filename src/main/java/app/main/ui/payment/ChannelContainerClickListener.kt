package app.main.ui.payment

import android.view.View
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** A tap on a payment method row selects that row's channel. */
class ChannelContainerClickListener(
    private val index: Int,
    private val fragment: PaymentDialogFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.selectChannel(index)
    }
}
