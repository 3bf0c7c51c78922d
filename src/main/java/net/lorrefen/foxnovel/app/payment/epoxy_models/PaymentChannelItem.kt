/*
 * Epoxy model for a payment channel row in the main list, bound to the channel_item layout. It has
 * the same name, icon, selection background and check mark logic as the dialog row, but there is
 * no channelType, and taps pass the code 15 to ViewClickDispatcher. paymentChannel is lateinit and
 * must be set before bind runs.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding.ChannelItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.feedback.data.PaymentChannel
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.channel_item)
abstract class PaymentChannelItem : ViewBindingEpoxyModelWithHolder<ChannelItemBinding>() {

    @EpoxyAttribute
    lateinit var paymentChannel: PaymentChannel

    @EpoxyAttribute
    @JvmField
    var selected: Boolean = false

    @EpoxyAttribute
    @JvmField
    var disabled: Boolean = false

    @EpoxyAttribute
    @JvmField
    var listener: ((v: Any?) -> Unit)? = null

    override fun ChannelItemBinding.bind() {
        tvChannelName.run {
            text = paymentChannel.name
        }

        tvChannelExtraDiscount.run {
            // A whitespace-only discount counts as blank and hides the badge, while any other
            // non-blank text shows it.
            isVisible = paymentChannel.discount.isBlank().not()
            text = paymentChannel.discount
        }

        ivChannelIcon.run {
            // Icon lookup matches platform exactly, so for example "PayPal" falls through to
            // loading paymentChannel.image.
            when (paymentChannel.platform) {
                "paypal" -> setImageResource(R.drawable.ic_payment_channel_paypal)
                "huawei" -> setImageResource(R.drawable.ic_payment_channel_huawei)
                "googleplay" -> setImageResource(R.drawable.ic_payment_channel_google)
                else -> Glide.with(this).load(paymentChannel.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
            }
        }

        channelContainer.run {
            setBackgroundResource(
                if (selected) {
                    R.drawable.bg_payment_item_channel_selected
                } else {
                    R.drawable.bg_payment_item_channel_unselected
                }
            )

            // The check mark shows only when selected is true and disabled is false, and the
            // background follows selected alone.
            ivSelected.isGone = !selected || disabled
            setOnClickListener(ViewClickDispatcher(this@PaymentChannelItem, 15))
        }
    }
}
