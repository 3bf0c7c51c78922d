/*
 * Loads the payment channels with their products, then the products of whichever channel the user
 * picks, and publishes each stage as a ComponentResource through subjects that the screens
 * subscribe to. The channel list is requested in init. A channel choice goes either to the store
 * client for "googleplay" or "huawei" or to the server repository for any other code, and both
 * paths feed errorState, which productsState exposes. Orders are created and completed through the
 * repository. A completed order is pushed into completeOrderAction, whose pipeline consumes it
 * through the Google Play client. Every subscription joins one CompositeDisposable, which
 * onCleared disposes.
 */
package net.lorrefen.foxnovel.app.payment

import androidx.lifecycle.ViewModel
import payment.PaymentHelper as PaymentClient
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicReference
import model.PaymentProduct
import app.state.ComponentResource
import app.state.ResourceState as ComponentState
import io.reactivex.android.schedulers.AndroidSchedulers
import group.deny.platform_api.payment.data.PendingPurchase as SkuDetail
import io.reactivex.schedulers.Schedulers
import domain.PaymentChannelsPayList
import app.core.api.payment.model.Purchase2 as PurchaseRst
import payment.PaymentHelper as PaymentDelegate
import payment.channelCode
import payment.querySkuDetails
import payment.queryProducts
import payment.restore
import payment.getProductInfo
import payment.purchase
import payment.consume
import app.feedback.data.ProductInfo
import com.elritix.data.network.model.ActOperationListModel as Operation

/**
 * paymentClients is keyed by channel code: selectPaymentChannel, restoreBills and the init
 * purchase pipeline look clients up by that code. platforms only shapes the flag sent when the
 * channel list is requested.
 */
class PaymentViewModel(
    private val paymentClients: Map<String, PaymentClient>,
    private val platforms: List<String>,
    private val defaultChannel: String?,
) : ViewModel() {

    /**
     * Every subscription in this class is added here. After onCleared disposes it, RxJava disposes
     * anything added to it at once.
     */
    val disposables = CompositeDisposable()

    private val productRepository = RepositoryProvider.providePurchaseRepository()

    private val operationRepository = RepositoryProvider.provideWelfareRepository()

    private val accountRepository = RepositoryProvider.getUserStore()

    // The channel list asked for in init: the latest state is kept for the fragment, which subscribes after.
    private val loadingState = BehaviorSubject.create<ComponentResource<PaymentChannelsPayList>>()

    // true:success
    private val purchaseResultState = PublishSubject.create<Pair<Boolean, String?>>()

    /**
     * Each product pushed here starts a purchase in the init pipeline, through the client of the
     * channel selected at that moment.
     */
    private val purchaseAction = BehaviorSubject.create<PaymentProduct>()

    /**
     * Fed by completeOrder only after the server accepts the order. The init pipeline then
     * consumes the store purchase.
     */
    private val completeOrderAction = BehaviorSubject.create<Triple<PaymentProduct, SkuDetail, PurchaseRst>>()
    private val requestActState = PublishSubject.create<Unit>()
    /**
     * True when the Google Play client existed and its consume call returned a non-null value.
     */
    private val completeOrderResult = BehaviorSubject.create<Boolean>()

    private val restoreState = PublishSubject.create<Unit>()

    private val requestActOperation = BehaviorSubject.create<Operation>()
    /**
     * Despite its name, this carries the chosen channel's products in every state (LOADING,
     * SUCCESS and ERROR).
     */
    private val errorState = BehaviorSubject.create<ComponentResource<Triple<String, String, List<SkuWrapper>>>>()

    /**
     * Holds the latest server product fetch started by fetchProductListByChannel.
     */
    private var fetchDisposableRef: AtomicReference<*>? = null

    /**
     * The code and name of the last chosen channel. reselectChannel reloads it, and purchases pick
     * their client by its code.
     */
    private var selectedChannel: Pair<String, String>? = null

    private var paymentClient: PaymentDelegate? = null

    /**
     * The latest channel-list request. It is removed, and so disposed, before a new request is
     * added.
     */
    private var paymentChannelsObserver: ConsumerSingleObserver<*>? = null

    /**
     * Server products carry a null store item, so SkuWrapper.priceValue falls back to the
     * product's own price and isPayWay is true. On error, ERROR still carries the channel code and
     * name with an empty list, so the screen knows which channel failed.
     */
    private fun fetchProductListByChannel(
        channel: String,
        channelName: String,
    ) {
        // Results reach the screen only through the side effects above. The empty error consumer
        // keeps errors from reaching RxJava's global handler.
        val disposable =
            productRepository.getProductList(channel, "app")
                            .map { productInfo -> (productInfo as List<ProductInfo>?).orEmpty() }
                        .map { products -> products.map { SkuWrapper(paymentProductOf(it), null) } }
                    .doOnSuccess { skus ->
                        errorState.onNext(
                            ComponentResource(ComponentState.SUCCESS, Triple(channel, channelName, skus))
                        )
                    }
                .doOnError { _ ->
                    errorState.onNext(
                        ComponentResource(ComponentState.ERROR, Triple(channel, channelName, emptyList()))
                    )
                }
                .subscribe({}, {})
        // The cast holds because subscribe on a Single with two consumers returns a
        // ConsumerSingleObserver, which extends AtomicReference.
        fetchDisposableRef = disposable as AtomicReference<*>
        disposables.add(disposable)
    }

    /**
     * Reloads the last chosen channel without a LOADING state. It does nothing before any channel
     * has been chosen.
     */
    fun reselectChannel() {
        selectedChannel?.let { (channelCode, channelName) ->
            selectPaymentChannel(channelCode, channelName, false)
        }
    }

    fun selectPaymentChannel(
        channelCode: String,
        channelName: String,
        needLoading: Boolean,
    ) {
        // Stored before loading, so reselectChannel and the purchase pipeline see this channel
        // even if the load fails.
        selectedChannel = channelCode to channelName
        if (needLoading) {
            errorState.onNext(ComponentResource(ComponentState.LOADING, null))
        }
        // For store channels, products come from the store client and are reported under the
        // client's own channelCode. If the map has no client for the code, no state is emitted.
        if (channelCode == "googleplay" || channelCode == "huawei") {
            paymentClients[channelCode]?.let { client ->
                disposables.add(
                    client.queryProducts().doOnNext { skuDetails ->
                        errorState.onNext(
                            ComponentResource(
                                ComponentState.SUCCESS,
                                Triple(client.channelCode, channelName, skuDetails.skuList)
                            )
                        )
                    }.subscribe({}, {})
                )
            }
        } else {
            fetchProductListByChannel(channelCode, channelName)
        }
    }

    /**
     * The client map is cleared only if it is mutable at runtime. Then all subscriptions are
     * disposed.
     */
    override fun onCleared() {
        (paymentClients as? MutableMap)?.clear()
        disposables.dispose()
    }

    fun requestPaymentChannelsAndPayList() {
        // LOADING goes out first, so a retry shows progress before the new result arrives.
        loadingState.onNext(ComponentResource(ComponentState.LOADING, null))
        // CompositeDisposable.remove also disposes the old request, so its late result cannot
        // overwrite the state of the new one.
        paymentChannelsObserver?.let { disposables.remove(it) }
        disposables.add(
            productRepository
                    .getPaymentChannelsPayList(
                        // 1 when only Google Play is available, 2 when only Huawei is, else 0
                        when {
                            // For example, platforms ["googleplay", "huawei"] has two entries, so
                            // neither branch matches and 0 is sent.
                            platforms.size == 1 && platforms.contains("googleplay") -> 1
                            platforms.size == 1 && platforms.contains("huawei") -> 2
                            else -> 0
                        }, "app"
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { _ ->
                        loadingState.onNext(ComponentResource(ComponentState.ERROR, null))
                    }
                .doOnSuccess { payList ->
                    loadingState.onNext(ComponentResource(ComponentState.SUCCESS, payList as PaymentChannelsPayList))
                }
            .subscribe({}, {}).also {
                // Kept so that the next call can drop this request, and so that loadDisposable and
                // currentRequest can expose it.
                paymentChannelsObserver = it as ConsumerSingleObserver<*>
            }
        )
    }

    /**
     * Each client runs on its own: every emission of its store item query triggers that client's
     * restore. Errors are dropped per client.
     */
    fun restoreBills() {
        paymentClients.forEach {
            val client = it.value
            disposables.add(
                client.querySkuDetails().doOnNext { _ ->
                    client.restore()
                }.subscribe({}, {})
            )
        }
    }

    /** The latest channel request, which a retry drops before loading again. */
    val loadDisposable: io.reactivex.disposables.Disposable? get() = paymentChannelsObserver

    /** The same latest channel request, under the name the shared retry listener reads. */
    val currentRequest: io.reactivex.disposables.Disposable? get() = paymentChannelsObserver

    /** Loads the ways to pay and their products again. */
    fun loadData() = requestPaymentChannelsAndPayList()

    /** The ways to pay with the products on sale through them. */
    fun channelsState(): io.reactivex.Observable<ComponentResource<PaymentChannelsPayList>> = loadingState.hide()

    /** Each chosen channel's products: its code, its name and the products. */
    fun productsState(): io.reactivex.Observable<ComponentResource<Triple<String, String, List<SkuWrapper>>>> = errorState.hide()

    /** The result of each order request: the server's order, or the error. */
    val orderState: PublishSubject<ComponentResource<*>> = PublishSubject.create()

    /** Asks the server for an order of productId through channel; the result goes to orderState. */
    fun createOrder(productId: String, channel: String, paymentType: String, countryCode: String) {
        // Errors become an ErrorState resource through onErrorReturn, so orderState is always
        // given a value and the chain never ends in error.
        disposables.add(
            productRepository.createOrder(productId, channel, 1, null, paymentType, countryCode)
                .map<ComponentResource<*>> { ComponentResource(ComponentState.SUCCESS, it) }
                .onErrorReturn { ComponentResource(app.state.ErrorState(it), null) }
                .subscribe { result -> orderState.onNext(result) }
        )
    }

    /** Completes a paid purchase of product whose store price is known: with the server first, then in its store. */
    fun completeOrder(product: PaymentProduct, sku: SkuDetail?, purchase: PurchaseRst) {
        // Without the store item nothing is sent, because the consume step after completion needs
        // it.
        sku ?: return
        // The order is built from the store purchase's sku, token, order id and platform, plus the
        // app's package name.
        val order = CompleteOrder(com.bumptech.glide.EventLoggers.mContext.packageName, purchase.sku, purchase.token, purchase.orderId, purchase.platform)
        // Only a server success moves on to consuming the purchase. A failed completion is dropped
        // silently.
        disposables.add(productRepository.completeOrder(order).subscribe({ completeOrderAction.onNext(Triple(product, sku, purchase)) }, {}))
    }

    /**
     * The channel list is requested before the pipelines below are subscribed. The subjects hold
     * state until the screen subscribes.
     */
    init {
        requestPaymentChannelsAndPayList()
        // Each product runs through two steps. First it starts a purchase through the selected
        // channel's client, whose callback result goes to purchaseResultState. Then
        // requestActState fires, even when no channel or client was found.
        disposables.add(
                    purchaseAction.subscribeOn(Schedulers.io())
                    .doOnNext { product ->
                        selectedChannel?.let { paymentClients[it.first] }?.purchase(product) { isSuccess, msg ->
                            purchaseResultState.onNext(isSuccess to msg)
                        }
                    }
                .doOnNext { _ ->
                    requestActState.onNext(Unit)
                }
            .subscribe()
        )

        // Consumption always goes through the "googleplay" client. If the map has no such entry,
        // the result is false.
        disposables.add(
                completeOrderAction.map { (_, skuDetail, purchaseRst) ->
                    paymentClients["googleplay"]?.consume(skuDetail, purchaseRst.consumable) != null
                }
                .doOnNext { isCompleted ->
                    completeOrderResult.onNext(isCompleted)
                }
            .subscribe()
        )
        // Uses the four-argument Flowable subscribe with an unbounded request. Each operation goes
        // to requestActOperation, and errors are dropped.
        disposables.add(
            operationRepository.requestActOperation(23).subscribe(
                { operation -> requestActOperation.onNext(operation) },
                {}, Functions.EMPTY_ACTION,
                FlowableInternalHelper.RequestMax.INSTANCE
            )
        )
    }
}

/** A store product as the payment screens' product: its price in hundredths, coins and bonus vouchers. */
internal fun paymentProductOf(product: ProductInfo) = PaymentProduct(
    productId = product.id,
    price = product.price.toFloat(),
    currency = product.currency,
    coins = product.coin.toString(),
    title = product.name,
    vouchers = product.premium.toString(),
    channelProductId = product.id
)
