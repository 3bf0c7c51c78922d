package payment.sdk.factory

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import group.deny.platform_google.payment.GooglePayment
import payment.PaymentHelper
import group.deny.platform_api.payment.PaymentCallback
import group.deny.platform_api.payment.PaymentClient

/**
 * Builds one payment client per configured platform, keyed by platform name. Only Google Play has a
 * client in this build; other platform names get none.
 */
object PaymentClientFactory {
    fun createClients(fragmentManager: FragmentManager, callback: PaymentCallback, platforms: List<String>): Map<String, PaymentClient> {
        val clients = LinkedHashMap<String, PaymentClient>()
        for (platform in platforms) {
            if (platform == "googleplay") {
                clients[platform] = group.deny.platform_google.payment.PaymentClient(fragmentManager, callback)
            }
        }
        return clients
    }

    fun create(fragmentManager: FragmentManager, callback: PaymentCallback, platforms: List<String>) =
        createClients(fragmentManager, callback, platforms)

    /**
     * The screens' PaymentHelper clients, keyed by platform name; context is the hosting activity,
     * whose fragment manager holds each client's billing fragment.
     */
    fun create(context: Context, callback: PaymentCallback, platforms: List<String>): Map<String, PaymentHelper> {
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val clients = LinkedHashMap<String, PaymentHelper>()
        for (platform in platforms) {
            if (platform == "googleplay") {
                clients[platform] = GooglePayment(fragmentManager, callback)
            }
        }
        return clients
    }
}
