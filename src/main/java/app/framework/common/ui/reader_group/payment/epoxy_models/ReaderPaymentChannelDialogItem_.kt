/*
 * Sets the fields of a payment channel row through chained setters, each returning this same
 * builder, so the controller can configure a row in one expression before it is bound. The channel
 * must be set before bind runs, since it is lateinit.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import app.feedback.data.PaymentChannel

/** The row's builder, as the payment page's controller fills it. */
class ReaderPaymentChannelDialogItem_ : ReaderPaymentChannelDialogItem() {
    /**
     * Returns this subclass type so the row's own setters can still follow in the chain.
     */
    override fun id(key: CharSequence?): ReaderPaymentChannelDialogItem_ = apply { super.id(key) }

    fun night(night: Boolean) = apply { this.night = night }

    fun themeName(themeName: String) = apply { this.themeName = themeName }

    fun channel(channel: PaymentChannel) = apply { this.channel = channel }

    fun labelVisibility(visibility: Int) = apply { labelVisibility = visibility }

    fun selected(selected: Boolean) = apply { this.selected = selected }

    fun singleChannel(single: Boolean) = apply { singleChannel = single }

    fun clickListener(listener: (String) -> Unit) = apply { this.listener = listener }
}
