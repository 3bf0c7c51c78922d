/*
 * Routes item clicks from the payment dialog's list to its fragment by action code, using the
 * fragment's controller, channels and view model. A param of the wrong type, or an action not
 * listed here, does nothing.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.payment.SkuWrapper

class PaymentDialogItemClickListener(private val fragment: PaymentDialogFragment) : EpoxyOnItemClickListener {
    override fun onClick(action: Int, param: Any?, listId: String?, itemSensorData: ItemSensorData?) {
        with(fragment) {
            when (action) {
                32 -> {
                    if (param is Int) {
                        controller.updateCurrentSku(param)
                    }
                }
                // The name is matched against the fragment's paymentChannels. The first match
                // loads its products by code; an unknown name loads nothing.
                15 -> {
                    (param as? String)?.let { channelName ->
                        paymentChannels.find { it.channelName == channelName }?.let { channel ->
                            viewModel.getProductList(channel.channelCode, channel.channelName)
                        }
                    }
                }
                31 -> {
                    setButtonsEnabled(ifEnable = false, delay = false)
                }
                13 -> {
                    (param as? SkuWrapper)?.let {
                        val product = it.product
                        createOrder(product.channelProductId, it.sku, currPlatform)
                        // currentProduct must change before refreshDisplay runs, so the display
                        // shows the newly chosen product.
                        currentProduct = product
                        refreshDisplay()
                    }
                }
            }
        }
    }
}
