package app.main.ui.payment

import android.view.View
import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** A tap on a payment method's radio button selects that row's channel. */
class ChannelRadioClickListener(
    private val index: Int,
    private val fragment: PaymentDialogFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.selectChannel(index)
    }
}
