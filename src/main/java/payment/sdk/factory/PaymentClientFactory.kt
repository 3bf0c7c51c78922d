package payment.sdk.factory

import androidx.fragment.app.FragmentManager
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
}
