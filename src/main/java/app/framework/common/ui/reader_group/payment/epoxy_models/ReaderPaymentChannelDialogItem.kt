package app.framework.common.ui.reader_group.payment.epoxy_models

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.feedback.data.PaymentChannel
import app.framework.common.ui.reader_group.dialog.DialogClickListener
import com.airbnb.epoxy.EpoxyModel
import net.lorrefen.foxnovel.R

/** A payment channel row of the reader's payment page; a tap hands the channel's code to [listener]. */
abstract class ReaderPaymentChannelDialogItem : EpoxyModel<View>() {
    lateinit var channel: PaymentChannel
    var night = false
    var themeName = ""
    var labelVisibility = View.VISIBLE
    var selected = false
    var singleChannel = false
    var listener: (String) -> Unit = {}

    override fun getDefaultLayout() = R.layout.reader_payment_channel_item

    override fun bind(view: View) {
        val name = view.findViewById<TextView>(R.id.channel_name)
        val label = view.findViewById<TextView>(R.id.channel_label)
        name.text = channel.name
        name.setTextColor(if (night) Color.WHITE else Color.parseColor("#FF212121"))
        label.text = channel.discount
        label.visibility = if (channel.discount.isBlank()) View.GONE else labelVisibility
        view.isSelected = selected
        // A lone channel is shown but there is nothing to switch to.
        view.setOnClickListener(if (singleChannel) null else DialogClickListener(this, 2))
    }
}
