/*
 * Routes item clicks on the payment page by type code: 13 starts an order for a product, 14 opens
 * a banner's link, and 15 switches the payment channel. The state it reads and writes lives on the
 * PaymentFragment: the loading dialog, the sku map, the current channel and the selected product.
 * Order creation and channel selection go to the fragment's view model. An item of the wrong class
 * is ignored.
 */
package net.lorrefen.foxnovel.app.payment

import android.widget.Toast
import androidx.core.os.bundleOf
import com.elritix.data.drawer.cache.LoginIntentFactory as IntentHelper
import com.elritix.domain.model.ActOperation
import deeplink.DeepLinkHandler
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.login.LoginActivity

/**
 * Item-click listener for the payment page: product, banner and payment channel clicks.
 */
class PaymentItemClickListener(
    private val fragment: PaymentFragment,
) : EpoxyOnItemClickListener {

    override fun onClick(type: Int, item: Any?, extra: String?, sensor: ItemSensorData?) {
        when (type) {
            13 -> {
                val wrapper = item as? SkuWrapper ?: return
                val product = wrapper.product
                val productId = product.productId
                val channel = fragment.currPlatform
                // Without a product id no order can be created, so only a short toast appears. Any
                // earlier toast is cancelled first so that toasts do not stack.
                if (productId == null) {
                    val ctx = fragment.requireContext()
                    val tip = fragment.getString(R.string.text_create_order_failed)
                    AppUtils.toast?.cancel()
                    AppUtils.toast = Toast.makeText(ctx.applicationContext, tip, Toast.LENGTH_SHORT)
                    AppUtils.toast?.setText(tip)
                    AppUtils.toast?.show()
                } else {
                    val loading = fragment.getLoadingDialog()
                    loading.setMessage(fragment.getString(R.string.dialog_text_creating_order))
                    fragment.getLoadingDialog().show()
                    // The sku is stored under the product id before createOrder runs, so it can be
                    // looked up by that id later.
                    fragment.skuById.put(productId, wrapper.sku)
                    val vm = fragment.getViewModel()
                    val currChannel = fragment.currChannel
                    // If there is no current channel, createOrder gets empty strings for the
                    // payment type and country code.
                    val paymentType = currChannel?.paymentType.orEmpty()
                    val countryCode = currChannel?.countryCode.orEmpty()
                    vm.createOrder(productId, channel, paymentType, countryCode)
                }
                // This runs whether or not an order was started, so a product without an id is
                // still selected and tracked.
                fragment.selectedProduct = product
                val amountInt = product.coins?.toIntOrNull() ?: 0
                // The price is divided by 100, so 499 becomes 4.99. Coins or a bonus that is
                // missing or not a whole number counts as 0.
                val priceFloat = product.price.toFloat() / 100f
                val couponInt = product.bonus?.toIntOrNull() ?: 0
                val sourceValue = fragment.sourcePage
                val currPlatform = fragment.currPlatform
                SensorsAnalytics.trackStartPurchase(
                    amountInt,
                    priceFloat,
                    couponInt,
                    product.productId,
                    "1",
                    sourceValue,
                    currPlatform,
                    null,
                    null,
                    null,
                )
            }
            14 -> {
                val op = item as? ActOperation ?: return
                val link = op.url
                val ctx = fragment.requireContext()
                // The link goes to the deep-link handler first. Only if the handler accepts it are
                // the banner click events sent; otherwise the login intent is started.
                var handled = DeepLinkHandler().handle(ctx, link, "other")
                if (handled) {
                    val eventId = op.id.toString()
                    com.bumptech.glide.EventLoggers.fbLogger.logEventWithBundle(
                        bundleOf("position" to "23", "event_id" to eventId),
                        "event_banner_click",
                    )
                    SensorsAnalytics.trackBannerClick(
                        op.id.toString(),
                        op.popPosition.toString(),
                        op.eventId,
                        op.groupId.toString(),
                    )
                }
                if (!handled) {
                    val requestCode = LoginActivity.DEFAULT_CODE
                    val targetCtx = fragment.requireContext()
                    fragment.startActivity(IntentHelper.loginIntent(targetCtx))
                }
            }
            15 -> {
                val channelId = item as? String ?: return
                // The item is a channel id, and the first matching entry is selected. An unknown
                // id does nothing.
                fragment.paymentChannels.firstOrNull { it.channelId == channelId }?.let {
                    fragment.getViewModel().selectPaymentChannel(it.channel, it.channelId, true)
                }
            }
        }
    }
}
