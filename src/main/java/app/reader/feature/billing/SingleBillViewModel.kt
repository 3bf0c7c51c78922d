package app.reader.feature.billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feedback.data.PurchaseOrder
import app.reader.feature.data.model.CompleteOrder
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState
import group.deny.english.injection.RepositoryProvider
import group.deny.platform_api.payment.PaymentClient
import group.deny.platform_api.payment.data.PendingPurchase
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * The one-product purchase behind SingleBillDelegateFragment: the stores' products, the server
 * order made before a store purchase starts, and the server completion of a paid purchase, after
 * which the store purchase is finished.
 */
class SingleBillViewModel(
    val paymentClients: Map<String, PaymentClient>,
    private val packageName: String,
    private val source: String?,
    private val platforms: List<String>
) : ViewModel() {
    private val repository = RepositoryProvider.getReaderStore()
    private val disposables = CompositeDisposable()

    /** The server order a store purchase starts from, or the error that stopped it. */
    val orders: PublishSubject<ComponentResource<PurchaseOrder>> = PublishSubject.create()

    /** Products as the stores price them. */
    val skuDetails: PublishSubject<List<PendingPurchase>> = PublishSubject.create()

    /** Each completed purchase (its sku) or the error that stopped the completion. */
    val billResult: PublishSubject<ComponentResource<*>> = PublishSubject.create()

    /** Asks each platform's store for the products in skuIds. */
    fun querySkuDetails(skuIds: List<String>) {
        for (platform in platforms) {
            val client = paymentClients[platform] ?: continue
            disposables.add(client.fetchProductList(skuIds, 0).subscribe({ skuDetails.onNext(it) }, {}))
        }
    }

    /**
     * Creates the server order for skuId on platform, once the platform's store has told its
     * product (the store buys only a product it has shown; a store that can't answer still gets
     * the order, and fails the purchase).
     */
    fun purchase(skuId: String, platform: String) {
        val product = paymentClients[platform]?.fetchProductList(listOf(skuId), 0)
            ?.doOnNext { skuDetails.onNext(it) }?.ignoreElements()?.onErrorComplete() ?: Completable.complete()
        disposables.add(
            product.andThen(repository.createOrder(skuId, platform, 1, null, "", "", null, null))
                .map<ComponentResource<PurchaseOrder>> { ComponentResource(SuccessState, it as PurchaseOrder) }
                .onErrorReturn { ComponentResource(ErrorState(it), null) }
                .subscribe { result -> orders.onNext(result) }
        )
    }

    /** Completes a paid purchase with the server, then finishes (consumes) it in the store. */
    fun complete(order: CompleteOrder) {
        disposables.add(
            repository.completeGooglePlay(order.packageName, order.sku, order.purchaseToken, order.orderId, order.payload)
                .doOnSuccess { paymentClients["googleplay"]?.finishPurchase(order.purchaseToken, order.sku) }
                .map<ComponentResource<*>> { ComponentResource(SuccessState, order.sku) }
                .onErrorReturn { ComponentResource(ErrorState(it), null) }
                .subscribe { result -> billResult.onNext(result) }
        )
    }

    /** Asks each store for the purchases it still holds, so they are completed again. */
    fun restore() {
        paymentClients.values.forEach { (it as? group.deny.platform_google.payment.PaymentClient)?.restorePurchases(true) }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    class Factory(
        private val paymentClients: Map<String, PaymentClient>,
        private val packageName: String,
        private val source: String?,
        private val platforms: List<String>
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SingleBillViewModel(paymentClients, packageName, source, platforms) as T
    }
}
