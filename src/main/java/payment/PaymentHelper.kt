package payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver as h_2
import group.deny.platform_api.payment.SkuType
import group.deny.platform_google.payment.PaymentClient as GoogleBillingClient
import group.deny.platform_google.payment.GooglePayment
import io.reactivex.Observable
import java.util.ArrayList
import io.reactivex.Single

abstract class PaymentHelper : h_2 {
    abstract fun observeState() : Observable<Boolean>

    abstract fun acknowledgeOrder(orderId: String, productId: String)

    /** Connects to the store; emits whether it is ready. */
    abstract fun connect(): Observable<Boolean>
}

/**
 * Casts throw ClassCastException unless this is a GooglePayment whose billingClient is a
 * GoogleBillingClient.
 */
fun PaymentHelper.querySkuDetails(skuIds: ArrayList<String>): Single<*> {
    val payment = (this as GooglePayment)
    return (payment.billingClient as GoogleBillingClient).querySkus(skuIds, 0)
}

/**
 * Always buys as SkuType.CONSUMABLE, with the same cast requirement as querySkuDetails.
 */
fun PaymentHelper.purchaseConsumable(
    fragment: Fragment,
    skuId: String,
    orderId: String = ""
) {
    val payment = (this as GooglePayment)
    return (payment.billingClient as GoogleBillingClient).purchase(
        fragment,
        skuId,
        SkuType.CONSUMABLE,
        orderId
    )
}
