/*
 * Runs the reader's payment dialog through RxJava subjects. Constructing it loads the payment
 * channels and sets up two pipelines. A pushed purchase request becomes a server order, reported
 * on paymentStateSubject. A pushed CompleteOrder becomes a completed bill. Product lists come from
 * the server for most channels, and from the matching store client for Google Play and Huawei;
 * both are reported on loadingStateSubject. Every kept subscription goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package app.framework.common.ui.reader_group.payment

import androidx.lifecycle.ViewModel
import payment.PaymentHelper
import payment.productList
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import net.lorrefen.foxnovel.app.payment.PurchaseRequest
import net.lorrefen.foxnovel.app.payment.CompleteOrder
import app.state.ComponentResource
import app.state.ErrorState as Failure
import app.state.LoadingState2 as Loading
import app.state.SuccessState as Success

class ReaderPaymentDialogViewModel(
        val paymentClients: Map<String, PaymentHelper>,
        private val platforms: List<String>,
        private val languageCode: String
) : ViewModel() {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the provider is
     * initialized before productRepository below is fetched from it.
     */
    init {
        RepositoryProvider.ensureInitialized()
    }

    private val productRepository = RepositoryProvider.getReaderStore()
    val billingRepository = RepositoryProvider.getNotificationStore()
    /**
     * A BehaviorSubject replays its latest channel state to an observer that subscribes late.
     */
    private val channelsSubject = BehaviorSubject.create<ComponentResource<*>>()
    private val productListSubject = PublishSubject.create<ComponentResource<*>>()
    private val productListByChannelSubject = PublishSubject.create<PurchaseRequest>()
    val orderCompleteSubject = PublishSubject.create<CompleteOrder>()
    private val purchaseSubject = BehaviorSubject.create<ComponentResource<*>>()
    private val billsSubject = PublishSubject.create<ComponentResource<*>>()
    val paymentStateSubject = BehaviorSubject.create<ComponentResource<*>>()
    val loadingStateSubject = BehaviorSubject.create<ComponentResource<*>>()
    private val disposables = CompositeDisposable()
    var paymentHelper: PurchaseRequest? = null
    /**
     * These handles let a reload drop the previous request, so a stale result cannot arrive after
     * a newer one.
     */
    private var fetchDisposableRef: Disposable? = null
    private var paymentChannelsObserver: Disposable? = null
    val initSubject = BehaviorSubject.create<Boolean>()

    /**
     * This block runs after every property above has been set. The channel request returns early
     * if the provider is not ready.
     */
    init {
        requestPaymentChannelsAndPayList()
        purchaseAction()
        completeOrderAction()
    }

    private fun purchaseAction() {
        // The request is stored first, so currentOrder already holds it while createOrder runs on
        // an io thread.
        val disposable = productListByChannelSubject
                .observeOn(Schedulers.io())
                .doOnNext { paymentHelper = it }
                .doOnNext { createOrder(it.productId, it.channel, it.paymentType, it.countryCode) }
                .subscribe()
        disposables.add(disposable)
    }

    private fun completeOrderAction() {
        // flatMapSingle merges the completions, so results can reach billsSubject in a different
        // order than the orders were pushed.
        val disposable = orderCompleteSubject
                .flatMapSingle { productRepository.completeOrder(it) }
                .doOnNext { billsSubject.onNext(ComponentResource(Success, it)) }
                .subscribe()
        disposables.add(disposable)
    }

    private fun createOrder(
            productId: String,
            channel: String,
            paymentType: String,
            countryCode: String
    ) {
        // The quantity is always 1. An error becomes a Failure with null data, so
        // paymentStateSubject gets a value instead of the chain ending in an error.
        val disposable = productRepository.createOrder(productId, channel, 1, languageCode, paymentType, countryCode)
                .map { ComponentResource(Success, it) }
                .onErrorReturn { ComponentResource(Failure(it), null) }
                .doOnSuccess { paymentStateSubject.onNext(it) }
                .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun resetState() {
        // CompositeDisposable.remove also disposes the product fetch it removes.
        if (fetchDisposableRef != null) {
            disposables.remove(fetchDisposableRef!!)
        }
        requestPaymentChannelsAndPayList()
        initSubject.hasValue()
    }

    fun consumePurchase(
            skuId: String,
            channel: String
    ) {
        Completable.fromAction { productRepository.consumePurchase(skuId, channel) }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun fetchProductListByChannel(
            channelCode: String,
            channelName: String,
            channelHold: Boolean
    ) {
        // Loading is emitted before either branch, so the spinner shows however the products are
        // fetched.
        loadingStateSubject.onNext(ComponentResource(Loading, null))
        // Example: "googleplay" goes to getProductList. Any other code loads products from the
        // server for the "app" platform.
        if (channelCode != "googleplay" && channelCode != "huawei") {
            val disposable = productRepository.getChannelProducts(channelCode, "app")
                    .map { it.products }
                    .map { ComponentResource(Success, it) }
                    .doOnError { loadingStateSubject.onNext(ComponentResource(Failure(it), channelName)) }
                    .doOnSuccess { loadingStateSubject.onNext(it) }
                    .subscribe()
            fetchDisposableRef = disposable
            disposables.add(disposable)
        } else {
            getProductList(channelCode, channelName)
        }
    }

    private fun getProductList(channelCode: String, channelName: String) {
        // If no client exists for the code, nothing follows the Loading state.
        paymentClients[channelCode]?.let { helper ->
            val subscribe = helper.connect()
                    .doOnNext { loadingStateSubject.onNext(ComponentResource(Success, helper.productList(channelName))) }
                    .subscribe()
            disposables.add(subscribe)
        }
    }

    fun requestPaymentChannelsAndPayList() {
        // When the provider is not ready, no Loading state is emitted and channelsSubject keeps
        // its previous value.
        if (!RepositoryProvider.isReady()) {
            return
        }
        channelsSubject.onNext(ComponentResource(Loading, null))
        paymentChannelsObserver?.let { disposables.remove(it) }
        // 1: Google Play only, 2: Huawei only, 0: no restriction
        val group = if (platforms.size == 1) if (platforms.contains("googleplay")) 1 else if (platforms.contains("huawei")) 2 else 0 else 0

        // Example: platforms ["googleplay"] gives group 1. ["huawei", "googleplay"] gives 0
        // because its size is 2. A single other entry also gives 0. Results are delivered on the
        // main thread.
        val disposable = productRepository.getPaymentChannels(group, "app")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { channelsSubject.onNext(ComponentResource(Success, it)) }
                .doOnError { channelsSubject.onNext(ComponentResource(Failure(it), null)) }
                .subscribe()
        paymentChannelsObserver = disposable
        disposables.add(disposable)
    }

    fun restoreBills() {
        // Each client connects on its own, and restorePurchases runs on each of its connect
        // emissions.
        paymentClients.forEach { (_, helper) ->
            val subscribe = helper.connect()
                    .doOnNext { helper.restorePurchases() }
                    .subscribe()
            disposables.add(subscribe)
        }
    }

    /** The product list's loading state, as the reader's payment dialog shows its spinner from it. */
    val loadingState: io.reactivex.Observable<ComponentResource<*>> get() = loadingStateSubject

    /** The request behind the order being paid, once one is made. */
    val currentOrder: PurchaseRequest? get() = paymentHelper

    /** Each bought order to complete (the payment dialog's name of the order completion). */
    val completeOrderSubject: PublishSubject<CompleteOrder> get() = orderCompleteSubject

    /** The ways to pay, each time the channel list loads. */
    val paymentResultState: io.reactivex.Observable<List<app.feedback.data.PaymentChannel>>
        get() = channelsSubject.filter { it.state == Success && it.data is domain.PaymentChannelsPayList }
            .map { (it.data as domain.PaymentChannelsPayList).channels }

    /** The store's paid purchases: each one's order is completed with the server. */
    fun closeAllOrders(purchases: List<app.core.api.payment.model.Purchase2>) {
        // The package name is read from the static context field and goes into every
        // CompleteOrder.
        val packageName = com.bumptech.glide.EventLoggers.mContext.packageName
        // Each purchase is pushed to orderCompleteSubject, and completeOrderAction completes it
        // with the server.
        purchases.forEach { orderCompleteSubject.onNext(CompleteOrder(packageName, it.sku, it.purchaseToken, it.orderId, it.platform)) }
    }
}
