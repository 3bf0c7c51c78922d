/*
 * Turns a click on the reader's payment button into a purchase request, reading the current
 * product, channel and platform from shared Ref holders when the click happens.
 */
package app.framework.common.ui.reader_group.extra

import android.view.View
import app.binding.PaymentBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.feedback.data.PaymentChannel
import listener.PaymentActionListener as BannerVisibleListener
import kotlin.jvm.internal.Ref
import net.lorrefen.foxnovel.app.payment.SkuWrapper
import reader.ReaderPaymentData

class PaymentClickListener(
    val selectedProduct: Ref.ObjectRef<SkuWrapper>,
    val paymentClick: BannerVisibleListener,
    val binding: PaymentBinding,
    val paymentData: Any,
    val paymentChannelRef: Ref.ObjectRef<PaymentChannel>,
    val platformRef: Ref.ObjectRef<String>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The holders are read at click time, so other code can change the choice after this
        // listener is built; with no product selected, no request is sent.
        selectedProduct.element?.let {
            paymentClick.invoke(
                0x0D,
                it,
                binding.autoUnlock.isChecked,
                (paymentData as ReaderPaymentData).balance?.type == 4,
                paymentChannelRef.element,
                platformRef.element
            )
        }
        // The analytics click is recorded even when no request was sent.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
