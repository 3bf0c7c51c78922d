/*
 * Epoxy model that shows the channel section heading in a simple_text layout and picks the wording
 * from singleChannel.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import app.binding.SimpleTextBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.simple_text)
abstract class PaymentChannelTitleItem : ViewBindingEpoxyModelWithHolder<SimpleTextBinding>() {

    @EpoxyAttribute
    @JvmField
    var singleChannel: Boolean = false

    override fun SimpleTextBinding.bind() {
        text.run {
            // singleChannel true picks payment_channels_title_single, and false picks
            // payment_channels_title, read through the root view's resources.
            text = rootText
                .context
                .resources
                .getString(if (singleChannel) R.string.payment_channels_title_single else R.string.payment_channels_title)
        }
    }
}
