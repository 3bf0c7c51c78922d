/*
 * Title header view for the channel dialog that inflates its layout lazily and adds it as its only
 * child. Once props are set, the close button forwards taps to ViewClickDispatcher with this view
 * and the code 16.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.TitleBarBinding
import com.airbnb.epoxy.AfterPropsSet
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher

class PaymentChannelTitleDialogItem @JvmOverloads constructor(context: Context) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.payment_item_channel_dialog_title, this, false)
            .also { addView(it) }
            .let {
                TitleBarBinding.bind(it)
            }
    }

    var listener: (() -> Unit)? = null

    @AfterPropsSet
    fun bindClick() {
        // This first read of binding is what inflates and attaches the title layout.
        binding.tvTitleClose.setOnClickListener(ViewClickDispatcher(this, 16))
    }

    private companion object {
        const val ZERO = 0
    }
}
