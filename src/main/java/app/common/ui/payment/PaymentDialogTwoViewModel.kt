package app.common.ui.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.api.payment.model.Purchase2
import app.feedback.data.PaymentChannel
import app.state.ComponentResource
import app.feedback.data.ProductInfo
import app.feedback.data.PurchaseOrder
import app.state.ErrorState
import app.state.ResourceState
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.app.payment.SkuListAdapter
import net.lorrefen.foxnovel.app.payment.SkuWrapper
import net.lorrefen.foxnovel.app.payment.paymentProductOf
import app.state.SuccessState
import domain.PaymentChannelsPayList
import group.deny.english.injection.RepositoryProvider
import group.deny.platform_api.payment.PaymentClient
import group.deny.platform_api.payment.data.PendingPurchase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import net.lorrefen.foxnovel.BuildConfig
import net.lorrefen.foxnovel.R
import com.bumptech.glide.EventLoggers
import domain.PaymentResult
import model.PurchaseResponse

/**
 * The payment dialogs' state: the channels to pay with, the store price of the dialog's product,
 * and the completion of a paid store purchase (with the server first, then finished in the store).
 */
class PaymentDialogTwoViewModel(
    val paymentClients: Map<String, PaymentClient>,
    private val source: String?,
    private val platforms: List<String>,
    private val skuId: String?
) : ViewModel() {
    private val repository = RepositoryProvider.getReaderStore()
    val disposables = CompositeDisposable()

    /** The channels to pay with, loaded when the model is made. */
    val _paymentChannels: BehaviorSubject<ComponentResource<List<PaymentChannel>>> = BehaviorSubject.create()

    /** The store price of the dialog's product, once per store that sells it. */
    val _skuDetails: PublishSubject<ComponentResource<PendingPurchase>> = PublishSubject.create()

    /** The platform picked last; without one the dialogs take the first configured platform. */
    val currentPlatform: BehaviorSubject<String> = BehaviorSubject.create()

    /** Paid store purchases waiting to be completed. */
    val purchasesSubject: PublishSubject<List<Purchase2>> = PublishSubject.create()

    /** Each purchase the server accepted (its sku). */
    val orderCallback: PublishSubject<String> = PublishSubject.create()

    /** Completions the server refused, with the message to show. */
    val billResult: PublishSubject<ErrorState> = PublishSubject.create()

    /** Each purchase completed and finished in its store: the server's answer, with what the top-up gave. */
    val mPurchaseComplete: PublishSubject<PurchaseResponse> = PublishSubject.create()

    init {
        requestChannels()
        requestSkuDetails()
        disposables.add(purchasesSubject.subscribe { submitPurchases(it) })
    }

    private fun requestChannels() {
        // 1: only Google Play is offered, 2: only Huawei, 0: several.
        val only = when {
            platforms.size == 1 && platforms.contains("googleplay") -> 1
            platforms.size == 1 && platforms.contains("huawei") -> 2
            else -> 0
        }
        disposables.add(
            repository.getPaymentChannelsPayList(only, "app")
                .map<ComponentResource<List<PaymentChannel>>> { ComponentResource(SuccessState, (it as PaymentChannelsPayList).channels) }
                .onErrorReturn { ComponentResource(ErrorState(it), null) }
                .subscribe { result -> _paymentChannels.onNext(result) }
        )
    }

    private fun requestSkuDetails() {
        val sku = skuId
        if (sku.isNullOrEmpty()) return
        for (platform in platforms) {
            val client = paymentClients[platform] ?: continue
            disposables.add(
                client.fetchProductList(listOf(sku), 0).subscribe({ details ->
                    details.forEach { _skuDetails.onNext(ComponentResource(SuccessState, it)) }
                }, {})
            )
        }
    }

    /** Completes each paid purchase with the server, then finishes it in its store. */
    fun submitPurchases(purchases: List<Purchase2>) {
        for (purchase in purchases) {
            disposables.add(
                repository.completeGooglePlay(BuildConfig.APPLICATION_ID, purchase.sku, purchase.token, purchase.orderId, null)
                    .subscribe({ result ->
                        orderCallback.onNext(purchase.sku)
                        paymentClients[purchase.platform]?.finishPurchase(purchase.token, purchase.sku)
                        mPurchaseComplete.onNext(PurchaseResponse(purchase.platform, purchase.orderId, purchase.sku, 200,
                            EventLoggers.mContext.getString(R.string.subscribe_recharge_suc), (result as PaymentResult).recommend))
                    }, { billResult.onNext(ErrorState(it)) })
            )
        }
    }

    /** Asks each store for the purchases it still holds (an owned product), which its client then completes. */
    fun fetchAndAckPurchase() {
        paymentClients.values.forEach { (it as? group.deny.platform_google.payment.PaymentClient)?.restorePurchases(true) }
    }

    /** Drops the stored order of a purchase the user canceled. */
    fun cancelPurchase(productId: String, channel: String) {
        disposables.add(
            io.reactivex.Completable.fromAction { repository.deleteOrder(productId, channel) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe()
        )
    }

    /** The channel request's outcome, which the first payment dialog's status layout shows. */
    val _paymentChannelResult: BehaviorSubject<ComponentResource<List<PaymentChannel>>> get() = _paymentChannels

    /** The picked platform's products as list rows: a title row, then one row per product. */
    val skuList: BehaviorSubject<ComponentResource<List<MultiItemEntity>>> = BehaviorSubject.create()

    /** Loads again the channels that failed to load. */
    fun reloadChannels() = requestChannels()

    /**
     * Picks platform and loads the products sold through it (only the dialog's product when it has
     * one), each with the store's price where that store has a client.
     */
    fun selectPlatform(platform: String) {
        currentPlatform.onNext(platform)
        skuList.onNext(ComponentResource(ResourceState.Loading, null))
        val client = paymentClients[platform]
        disposables.add(
            repository.getProductList(platform, "app")
                .map { list -> (list as List<*>).map { paymentProductOf(it as ProductInfo) }.filter { skuId.isNullOrEmpty() || it.productId == skuId } }
                // The store's client adds its billing fragment on first use, which only the main thread may do.
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable { products ->
                    val ids = products.map { it.productId }
                    val details = if (client == null || ids.isEmpty()) Observable.just(emptyList<PendingPurchase>()) else client.fetchProductList(ids, 0).onErrorReturnItem(emptyList())
                    details.map { skus -> products.map { product -> SkuWrapper(product, skus.firstOrNull { it.skuId == product.productId }) } }
                }
                .map<ComponentResource<List<MultiItemEntity>>> { skus ->
                    val rows = skus.map<SkuWrapper, MultiItemEntity> { SkuListAdapter.ProductEntity(it) }
                    ComponentResource(SuccessState, if (rows.isEmpty()) rows else listOf<MultiItemEntity>(SkuListAdapter.TitleEntity()) + rows)
                }
                .onErrorReturn { ComponentResource(ErrorState(it), null) }
                .subscribe { skuList.onNext(it) }
        )
    }

    /** Creates the server order for productId on platform, then starts that store's purchase of it. */
    fun purchase(productId: String, platform: String) {
        disposables.add(
            repository.createOrder(productId, platform, 1, null, "", "", null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ order -> paymentClients[platform]?.purchase(productId, 0, (order as PurchaseOrder).orderId) }, { billResult.onNext(ErrorState(it)) })
        )
    }

    /** Drops the stored order of productId on channel (a canceled purchase), on the caller's thread. */
    fun deleteOrder(productId: String, channel: String) = repository.deleteOrder(productId, channel)

    override fun onCleared() {
        disposables.dispose()
    }

    class Factory(
        private val paymentClients: Map<String, PaymentClient>,
        private val source: String?,
        private val platforms: List<String>,
        private val skuId: String?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PaymentDialogTwoViewModel(paymentClients, source, platforms, skuId) as T
    }
}
