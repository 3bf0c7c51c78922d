/*
 * Epoxy model for one payment channel row inside a dialog, bound to the channel_item layout. bind
 * fills in the name, an optional discount badge and an icon, then sets the selection background
 * and check mark from selected and disabled. Taps go to ViewClickDispatcher with this model.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import androidx.core.view.isGone
import app.binding.PaymentItemChannelDialogBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.feedback.data.PaymentChannel
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.channel_item)
abstract class PaymentChannelDialogItem : ViewBindingEpoxyModelWithHolder<PaymentItemChannelDialogBinding>() {

    /**
     * bind reads this lateinit property directly, so it must be set before binding.
     */
    @EpoxyAttribute
    lateinit var paymentChannel: PaymentChannel

    @EpoxyAttribute
    @JvmField
    var channelType: Int = 0

    @EpoxyAttribute
    @JvmField
    var selected: Boolean = false

    @EpoxyAttribute
    @JvmField
    var disabled: Boolean = false

    @EpoxyAttribute
    @JvmField
    var listener: ((v: Any?) -> Unit)? = null

    override fun PaymentItemChannelDialogBinding.bind() {
        nameView.run {
            text = paymentChannel.name
        }

        discountView.run {
            // The badge hides when the discount is blank or channelType is 4, for example a "10%"
            // discount with channelType 4 is still hidden.
            isGone = paymentChannel.discount.isBlank() || channelType == 4
            text = paymentChannel.discount
        }

        iconView.run {
            // Only the three exact strings "paypal", "huawei" and "googleplay" use bundled
            // drawables, and any other platform loads paymentChannel.image through Glide with a
            // cross-fade.
            when (paymentChannel.platform) {
                "paypal" -> setImageResource(R.drawable.ic_payment_channel_paypal)
                "huawei" -> setImageResource(R.drawable.ic_payment_channel_huawei)
                "googleplay" -> setImageResource(R.drawable.ic_payment_channel_google)
                else -> Glide.with(this).load(paymentChannel.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
            }
        }

        layout.run {
            setBackgroundResource(
                if (selected) {
                    R.drawable.bg_payment_item_channel_selected
                } else {
                    R.drawable.bg_payment_item_channel_unselected
                }
            )
            // The mark needs selected true and disabled false, so selected with disabled shows the
            // selected background but no mark.
            selectedView.isGone = !selected || disabled
            // The dispatcher gets this model and the code 14.
            setOnClickListener(ViewClickDispatcher(this@PaymentChannelDialogItem, 14))
        }
    }
}
