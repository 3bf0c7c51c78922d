package group.deny.platform_google.payment

import androidx.fragment.app.FragmentManager
import group.deny.platform_api.payment.PaymentCallback
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.data.PurchaseResult
import group.deny.platform_api.payment.model.ActionStatus
import model.PaymentProduct
import io.reactivex.Observable
import payment.PaymentHelper
import app.feedback.data.PurchaseOrder
import io.reactivex.Completable
import net.lorrefen.foxnovel.app.main.IPayment

/** Google Play as one of the screens' payment channels: a PaymentHelper over this package's Play client. */
class GooglePayment(fragmentManager: FragmentManager, callback: PaymentCallback) : PaymentHelper(), IPayment {
    /** Told the result of the purchase started by purchase(product, onResult), once. */
    private var pendingResult: ((Boolean, String?) -> Unit)? = null

    /** The screen's callback gets every result; a purchase started here is also told its own. */
    val billingClient: PaymentClient = PaymentClient(fragmentManager, object : PaymentCallback by callback {
        override fun onPurchaseResult(purchaseResult: PurchaseResult) {
            callback.onPurchaseResult(purchaseResult)
            val onResult = pendingResult ?: return
            pendingResult = null
            onResult(purchaseResult.status == ActionStatus.SUCCESS, purchaseResult.message)
        }
    })

    val googleBilling: PaymentClient get() = billingClient

    val googlePlayId: String get() = billingClient.platform()

    val channel: String get() = billingClient.platform()

    override fun observeState(): Observable<Boolean> = billingClient.observeReady()

    /** Finishes (consumes) the store purchase whose token the order carries. */
    override fun acknowledgeOrder(orderId: String, productId: String) = billingClient.finishPurchase(orderId, productId)

    /** Completes a stored order whose purchase went through with the server, then finishes it in the store. */
    override fun restoreAndCompleteOrder(order: PurchaseOrder): Completable =
        group.deny.english.injection.RepositoryProvider.providePurchaseRepository().completeOrder(order.orderId)
            .doOnSuccess { acknowledgeOrder(order.purchaseToken, order.sku) }.ignoreElement()

    override fun connect(): Observable<Boolean> {
        billingClient.refresh()
        return billingClient.observeReady()
    }

    /** Reconnects the Play client when the screen comes back. */
    fun folIabResume() = billingClient.refresh()

    /** Buys a payment page product in this store; onResult is told whether it went through, with the store's message. */
    fun purchase(product: PaymentProduct, onResult: (Boolean, String?) -> Unit) {
        pendingResult = onResult
        billingClient.purchase(product.productId, SkuType.CONSUMABLE.ordinal, "")
    }
}
