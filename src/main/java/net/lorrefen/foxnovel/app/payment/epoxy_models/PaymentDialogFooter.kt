/*
 * Frame view that inflates the payment dialog's bottom tips layout and forwards taps on its help
 * view to listener.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ItemPaymentDialogBottomTipsBinding
import net.lorrefen.foxnovel.R

class PaymentDialogFooter(
    context: Context,
) : FrameLayout(context, null, 0) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var listener: (() -> Unit)? = null

    /**
     * Lazy, so the layout is inflated and added once, on the first bindClickListener call.
     */
    private val binding by lazy {
        ItemPaymentDialogBottomTipsBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_payment_dialog_bottom_tips, this, false)).also {
            addView(it.root)
        }
    }

    fun bindClickListener() {
        binding.paymentMainGpHelp.setOnClickListener {
            listener?.invoke()
        }
    }
}
