package payment

import app.binding.PaymentBinding
import app.feedback.data.PaymentChannel
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import kotlin.jvm.internal.Ref
import listener.PaymentActionListener
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import reader.ReaderPaymentData

/**
 * Clicks in the reader payment page's list: a channel row (15, with the channel id) makes that
 * channel the selected one, a product cell (32) selects that product, and any other click (the
 * banner's 33) goes to the page's payment action with the current channel.
 */
class PaymentItemClickListener(
    private val controller: ReaderPaymentDialogController,
    private val paymentClick: PaymentActionListener,
    private val binding: PaymentBinding,
    private val paymentData: Any,
    private val paymentChannel: Ref.ObjectRef<PaymentChannel>,
    private val initialChannelId: Ref.ObjectRef<String>,
) : EpoxyOnItemClickListener {

    override fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?) {
        val readerData = paymentData as ReaderPaymentData
        when (type) {
            15 -> {
                val channelId = data as String
                readerData.paymentChannels.firstOrNull { it.channelId == channelId }
                    ?.let { paymentChannel.element = it }
                controller.updateCurrentChannel(channelId)
            }
            32 -> {
                val index = readerData.skus.indexOf(data)
                if (index >= 0) controller.updateCurrentSku(index)
            }
            else -> paymentClick.invoke(
                type,
                data,
                binding.autoUnlock.isChecked,
                readerData.balance?.type == 4,
                paymentChannel.element,
                initialChannelId.element
            )
        }
    }
}
