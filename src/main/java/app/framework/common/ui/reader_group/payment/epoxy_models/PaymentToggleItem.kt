package app.framework.common.ui.reader_group.payment.epoxy_models

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import net.lorrefen.foxnovel.R

/** The title over the payment channels (shown when there is more than one to choose from). */
class PaymentToggleItem : EpoxyModel<View>() {
    private var night = false

    fun defaultId() = apply { id("paymentToggleItem") }

    fun night(night: Boolean) = apply { this.night = night }

    override fun getDefaultLayout() = R.layout.reader_payment_toggle_item

    override fun bind(view: View) {
        (view as TextView).setTextColor(if (night) Color.WHITE else Color.parseColor("#FF212121"))
    }

    companion object {
        /** The state the channel title starts in (0); its click handler reads it before reporting the click. */
        const val defaultState = 0
    }
}
