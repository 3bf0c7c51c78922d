package group.deny.platform_google.payment

import androidx.fragment.app.FragmentManager
import group.deny.platform_api.payment.PaymentCallback
import io.reactivex.Observable
import payment.PaymentHelper

/** Google Play as one of the screens' payment channels: a PaymentHelper over this package's Play client. */
class GooglePayment(fragmentManager: FragmentManager, callback: PaymentCallback) : PaymentHelper() {
    val billingClient: PaymentClient = PaymentClient(fragmentManager, callback)

    val googleBilling: PaymentClient get() = billingClient

    val googlePlayId: String get() = billingClient.platform()

    val channel: String get() = billingClient.platform()

    override fun observeState(): Observable<Boolean> = billingClient.observeReady()

    /** Finishes (consumes) the store purchase whose token the order carries. */
    override fun acknowledgeOrder(orderId: String, productId: String) = billingClient.finishPurchase(orderId, productId)

    override fun connect(): Observable<Boolean> {
        billingClient.refresh()
        return billingClient.observeReady()
    }

    /** Reconnects the Play client when the screen comes back. */
    fun folIabResume() = billingClient.refresh()
}
