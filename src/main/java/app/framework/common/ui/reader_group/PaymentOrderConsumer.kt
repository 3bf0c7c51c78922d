/*
 * Handles the result of creating a purchase order for the reader fragment. A purchasing dialog
 * shows while loading. Success leads to either an in-app purchase through the platform's payment
 * client or opening the order URL, and an error shows a toast.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.PurchaseOrder
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import deeplink.DeepLinkHandler
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import payment.PaymentHelper
import payment.purchaseConsumable
import java.util.Objects

internal class PaymentOrderConsumer(
    private val fragment: WelvaNoFragment
) : (ComponentResource<PurchaseOrder?>) -> Unit {
    override fun invoke(result: ComponentResource<PurchaseOrder?>) {
        when (val state = result.state) {
            LoadingState -> {
                fragment.loadingDialog.setMessage(fragment.getString(R.string.dialog_text_purchasing))
                fragment.loadingDialog.show()
            }

            SuccessState -> {
                // A success without an order returns early and leaves the loading dialog showing.
                val order = result.data ?: return
                fragment.loadingDialog.dismiss()
                Objects.toString(fragment.paymentClients[fragment.currentPlatform])
                // Only huawei and googleplay go through the PaymentHelper stored under the current
                // platform key, and if that client is absent the ?. call skips the purchase. Every
                // other platform opens order.url with DeepLinkHandler.
                if (fragment.currentPlatform == "huawei" || fragment.currentPlatform == "googleplay") {
                    (fragment.paymentClients[fragment.currentPlatform] as PaymentHelper?)?.purchaseConsumable(
                        fragment,
                        order.sku,
                        order.orderId,
                        4
                    )
                } else {
                    DeepLinkHandler().handle(fragment.requireContext(), order.url)
                }
            }

            is ErrorState -> {
                fragment.loadingDialog.dismiss()
                AppUtils.toast(fragment.requireContext(), androidx.work.ErrorMessages.errorText(fragment.requireContext(), state.message, state.code))
            }

            else -> {}
        }
    }
}
