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

    /** Hands the purchases the store still holds to the restore steps (the reader's payment dialog). */
    fun restorePurchases() = restore()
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

/** Emits whether the store is ready; the payment view models load or restore after it emits. */
fun PaymentHelper.getProductInfo(): Observable<Boolean> = observeState()

/** The store's prices of the given products (PurchaseProduct, by id), as one list. */
fun PaymentHelper.queryProductDetails(products: List<*>): Observable<List<group.deny.platform_api.payment.data.PendingPurchase>> =
    ((this as GooglePayment).billingClient as GoogleBillingClient)
        .fetchProductList(products.map { (it as com.elritix.domain.model.PurchaseProduct).id }, 0)

/** Buys skuId as a consumable for the server's order orderId. */
fun PaymentHelper.purchase(skuId: String, orderId: String) =
    ((this as GooglePayment).billingClient as GoogleBillingClient).purchase(skuId, SkuType.CONSUMABLE.ordinal, orderId)

/** Hands the purchases the store still holds to the delegate's restore steps; the argument is ignored. */
fun PaymentHelper.restore(ready: Any? = null) =
    ((this as GooglePayment).billingClient as GoogleBillingClient).restorePurchases(true)

/** Emits whether the store is ready (the payment page queries and restores after it emits). */
fun PaymentHelper.querySkuDetails(): Observable<Boolean> = observeState()

/** The channel code of this store client (its platform name). */
val PaymentHelper.channelCode: String get() = (this as GooglePayment).channel
