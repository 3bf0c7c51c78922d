package payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import group.deny.platform_api.payment.SkuType
import group.deny.platform_google.payment.PaymentClient as GoogleBillingClient
import group.deny.platform_google.payment.GooglePayment
import io.reactivex.Observable
import java.util.ArrayList
import io.reactivex.Single

abstract class PaymentHelper : DefaultLifecycleObserver {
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

/** A store's products for the payment page, each with the store's price of it. */
class StoreSkuList(val skuList: List<net.lorrefen.foxnovel.app.payment.SkuWrapper>)

/** Once the store is ready: the server's products of this channel, each with the store's price of it. */
fun PaymentHelper.querySkuDetails(): Observable<StoreSkuList> = observeState().filter { it }.take(1).flatMap { skuList(true) }

/** The server's products of this channel at once (as the reader's payment dialog lists them without a store), with the store's prices while it is ready. */
fun PaymentHelper.queryProducts(): Observable<StoreSkuList> = observeState().distinctUntilChanged().switchMap { skuList(it) }

private fun PaymentHelper.skuList(priced: Boolean): Observable<StoreSkuList> =
    Observable.just(channelCode).flatMapSingle { group.deny.english.injection.RepositoryProvider.providePurchaseRepository().getProductList(it, "app") }
        .flatMap { products ->
            val list = (products as List<*>).filterIsInstance<com.elritix.domain.model.PurchaseProduct>()
            (if (priced) queryProductDetails(list) else Observable.just(emptyList())).map { prices ->
                StoreSkuList(list.map { product ->
                    net.lorrefen.foxnovel.app.payment.SkuWrapper(
                        net.lorrefen.foxnovel.app.payment.paymentProductOf(product),
                        prices.firstOrNull { it.skuId == product.id }
                    )
                })
            }
        }

/** The channel code of this store client (its platform name). */
val PaymentHelper.channelCode: String get() = (this as GooglePayment).channel

/** Buys a payment page product in this store; onResult is told whether it went through, with the store's message. */
fun PaymentHelper.purchase(product: model.PaymentProduct, onResult: (Boolean, String?) -> Unit) =
    (this as GooglePayment).purchase(product, onResult)

/** Consumes the store's purchase of sku by its purchase token, so that the product can be bought again. */
fun PaymentHelper.consume(sku: group.deny.platform_api.payment.data.PendingPurchase, purchaseToken: String) =
    ((this as GooglePayment).billingClient as GoogleBillingClient).finishPurchase(purchaseToken, sku.skuId)
/** The purchase in the form the reader's order handler calls it: [defaultMask] is the compiled default-argument mask. */
fun PaymentHelper.purchaseConsumable(fragment: Fragment, skuId: String, orderId: String, defaultMask: Int) =
    purchaseConsumable(fragment, skuId, orderId)

/** The channel whose store became ready, with the name the payment page shows it by. */
fun PaymentHelper.productList(channelName: String): Pair<String, String> = channelCode to channelName
