/*
 * Holds the payment dialog's state in Rx subjects that the fragment subscribes to, and drives the
 * loading of channels and products, order creation, purchase and order settlement. Channels load
 * on construction. Choosing a channel then loads products either from the server or, for
 * googleplay and huawei, through the PaymentHelper keyed by that code in paymentClients. A Triple
 * pushed into purchaseSubject is routed to the client keyed by its platform, and each
 * CompleteOrder pushed into completeOrderSubject is sent to the server and acknowledged. Every
 * subscription except the one in saveSkuChannel goes into disposables, which onCleared disposes.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.framework.common.ui.reader_group.payment.PaymentAction
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.UserDataRepository
import app.feedback.data.PaymentChannel
import group.deny.english.injection.RepositoryProvider
import io.reactivex.internal.observers.ConsumerSingleObserver
import net.lorrefen.foxnovel.app.payment.CompleteOrder
import payment.PaymentHelper
import payment.getProductInfo
import payment.purchase
import payment.queryProductDetails
import payment.restore
import net.lorrefen.foxnovel.app.payment.PaymentSwitchFunction as FallbackFunction
import com.elritix.data.RxCallbackAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.state.ComponentResource
import state.LoadingState
import java.util.concurrent.atomic.AtomicReference

@Suppress("UNCHECKED_CAST")
class PaymentDialogViewModel(
    val paymentClients: Map<String, PaymentHelper>,
    private val currentPlatform: String?,
    private val platforms: List<String>,
    val skuId: String,
    private val quantity: Int,
    private val price: String,
    private val currencyCode: String
) : ViewModel() {

    /**
     * Tracks the channel request in flight. A repeat call removes it from disposables, which also
     * disposes it, before starting a new one.
     */
    var paymentChannelsObserver: ConsumerSingleObserver<*>? = null

    private val paymentRepository: PurchaseDataRepository = RepositoryProvider.providePurchaseRepository()
    private val userRepository: UserDataRepository = RepositoryProvider.provideUserRepository()

    /**
     * The latest CompleteOrder seen on completeOrderSubject, assigned in the init chain.
     */
    var paymentManager: CompleteOrder? = null

    /**
     * Assigned only by fetchProductListByChannel.
     */
    var currentRequest: AtomicReference<*>? = null
    /**
     * Once onCleared disposes this composite, anything added to it afterwards is disposed at once.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * BehaviorSubjects replay their latest value to a new subscriber, so state pushed before the
     * fragment subscribes is not lost.
     */
    val channelStateSubject: BehaviorSubject<ComponentResource<*>> = WelvaNoUtils.createStateSubject("create(...)")
    /**
     * This one is a PublishSubject: an order result emitted while nothing is subscribed is never
     * delivered later.
     */
    val orderStateSubject: PublishSubject<ComponentResource<*>> = WelvaNoUtils.createSubject("create(...)")
    /**
     * Carries (orderSign, channelCode, platform) in the order destructured below. If platform is
     * not a key of paymentClients, no purchase starts.
     */
    val purchaseSubject: BehaviorSubject<Triple<String, String, String>> = WelvaNoUtils.createStateSubject("create(...)")
    val completeOrderSubject: BehaviorSubject<CompleteOrder> = WelvaNoUtils.createStateSubject("create(...)")
    val paymentChannelsSubject: BehaviorSubject<List<PaymentChannel>> = WelvaNoUtils.createStateSubject("create(...)")
    val restoreSubject: BehaviorSubject<PaymentHelper> = WelvaNoUtils.createStateSubject("create(...)")
    val productInfoSubject: BehaviorSubject<ComponentResource<*>> = WelvaNoUtils.createStateSubject("create(...)")
    val loadingStateSubject: BehaviorSubject<ComponentResource<*>> = WelvaNoUtils.createStateSubject("create(...)")

    /**
     * Channels are requested as soon as the view model is built; their subjects keep the latest
     * value for the fragment, which subscribes just after.
     */
    init {
        requestPaymentChannelsAndPayList()
        val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val purchase = purchaseSubject.subscribeOn(Schedulers.io())
        // The loading state is emitted before the purchase step, because doOnNext callbacks run in
        // chain order.
        val purchaseLoading = purchase.doOnNext(RxCallbackAdapter(18) {
            loadingStateSubject.onNext(ComponentResource(LoadingState.Loading, null))
        })
        disposables.add(purchaseLoading.doOnNext(RxCallbackAdapter(19) { request ->
            val (orderSign, channelCode, platform) = request as Triple<String, String, String>
            paymentClients[platform]?.purchase(orderSign, channelCode)
        }).subscribe())

        // Each completed order is stored in paymentManager first and then reported as the data of
        // a Complete loading state.
        val completeOrder = completeOrderSubject.doOnNext(RxCallbackAdapter(17) { order ->
            paymentManager = order as CompleteOrder
            order
        })
        disposables.add(completeOrder.doOnNext(RxCallbackAdapter(28) {
            loadingStateSubject.onNext(ComponentResource(LoadingState.Complete(true), it))
        }).subscribe())
        // Adds a second, independent subscription to the same subject, used to settle orders with
        // the server.
        completeOrderAction()
    }

    /** Completes each paid order with the server, then finishes its purchase in the store it was bought in. */
    private fun completeOrderAction() {
        // concatMapCompletable settles orders one at a time, in arrival order. acknowledgeOrder
        // runs only after the server call succeeds. onErrorComplete turns a failed order into
        // completion, so later orders still go through. An order whose channel has no client is
        // completed on the server but is not acknowledged.
        disposables.add(completeOrderSubject.observeOn(Schedulers.io()).concatMapCompletable { order ->
            paymentRepository.completeOrder(order)
                .doOnSuccess { paymentClients[order.channel]?.acknowledgeOrder(order.purchaseToken, order.sku) }
                .ignoreElement().onErrorComplete()
        }.subscribe())
    }

    override fun onCleared() {
        // This ends every tracked request and subject chain, including both chains on
        // completeOrderSubject.
        disposables.dispose()
    }

    fun requestPaymentChannelsAndPayList() {
        // Loading is emitted first, so a retry shows progress before the request runs.
        channelStateSubject.onNext(ComponentResource(LoadingState.Loading, null))
        paymentChannelsObserver?.let {
            disposables.remove(it)
        }

        // 1: only Google Play, 2: only Huawei, 0: any other platform set
        val language = when (platforms.size) {
            // Example: ["googleplay"] gives 1 and ["huawei"] gives 2, while ["googleplay",
            // "huawei"] or an empty list gives 0.
            1 -> when {
                platforms.contains("googleplay") -> 1
                platforms.contains("huawei") -> 2
                else -> 0
            }
            else -> 0
        }
        // Results are observed on the main thread, so the subjects below emit there.
        val source = paymentRepository.getPaymentChannelsPayList(language, "app").observeOn(AndroidSchedulers.mainThread())
        val withSuccess = source.doOnSuccess(RxFunctionAdapter(13) { channels ->
            paymentChannelsSubject.onNext((channels as domain.PaymentChannelsPayList).channels)
        })
        // Success feeds only paymentChannelsSubject; failure sets channelStateSubject to Error.
        // The empty handlers in subscribe then absorb the error.
        val observer = withSuccess.doOnError(RxFunctionAdapter(14) {
            channelStateSubject.onNext(ComponentResource(LoadingState.Error(), null))
        }).subscribe({ }, { })
        paymentChannelsObserver = observer as ConsumerSingleObserver<*>
        disposables.add(observer)
    }

    /**
     * Emits Loading, then picks a source by channel code. Any code other than googleplay or huawei
     * reads from the server: a non-blank skuId fetches that product, while a blank one, such as ""
     * or " ", fetches the whole list. For the two store codes, nothing follows Loading if
     * paymentClients has no client under that code.
     */
    fun getProductList(channelCode: String, channelName: String) {
        loadingStateSubject.onNext(ComponentResource(LoadingState.Loading, null))
        if (channelCode != "googleplay" && channelCode != "huawei") {
            if (!skuId.isBlank()) {
                fetchProductInfoByChannel(channelCode, channelName)
                return
            }
            skuId.isBlank()
            fetchProductListByChannel(channelCode, channelName)
            return
        }
        paymentClients[channelCode].toString()
        // Each emission of the client's getProductInfo starts a new fetchProductInfo.
        paymentClients[channelCode]?.let { client ->
            val subscribe = client.getProductInfo().doOnNext(RxFunctionAdapter(5) {
                fetchProductInfo(client, channelCode, channelName)
            }).subscribe()
            disposables.add(subscribe)
        }
    }

    /**
     * Fetches the channel's product list from the server, drops null entries, wraps the list in a
     * Complete state and publishes it on productInfoSubject. A failure publishes Error on
     * loadingStateSubject instead.
     */
    private fun fetchProductListByChannel(channelCode: String, channelName: String) {
        val products = paymentRepository.getProductList(channelCode, "app")
        val filtered = products.map(RxFunctionAdapter(6) { list ->
            (list as List<*>).filterNotNull()
        })
        val state = filtered.map(RxFunctionAdapter(7) { list ->
            ComponentResource(LoadingState.Complete(true), list)
        })
        val withError = state.doOnError(RxFunctionAdapter(9) {
            loadingStateSubject.onNext(ComponentResource(LoadingState.Error(), null))
        })
        val request = withError.doOnSuccess(RxFunctionAdapter(10) {
            productInfoSubject.onNext(it as ComponentResource<*>)
        }).subscribe({ }, { })
        currentRequest = request as AtomicReference<*>
        disposables.add(request)
    }

    /**
     * Looks up the products for skuId on the server, then asks the store client for their details.
     * Each detail emitted is wrapped in a Complete state and published. An error from either step
     * reaches the subscribe error handler and publishes Error.
     */
    private fun fetchProductInfo(client: PaymentHelper, channelCode: String, channelName: String) {
        val single = paymentRepository.getProductInfo(skuId, channelCode)
        val details = single.flatMapObservable(RxFunctionAdapter(8) { products ->
            client.queryProductDetails(products as List<*>)
        } as io.reactivex.functions.Function<Any?, io.reactivex.ObservableSource<Any?>>)
        val state = details.map(RxFunctionAdapter(11) { product ->
            ComponentResource(LoadingState.Complete(true), product)
        })
        val productInfo = state.doOnNext(RxFunctionAdapter(12) {
            productInfoSubject.onNext(it as ComponentResource<*>)
        }).subscribe({ }, {
            loadingStateSubject.onNext(ComponentResource(LoadingState.Error(), null))
        })
        disposables.add(productInfo)
    }

    /**
     * Requests a new order with quantity 1 and the view model's currentPlatform; refer stays null
     * unless it is given.
     */
    fun createOrder(
        productId: String,
        channel: String,
        paymentType: String,
        countryCode: String,
        refer: Int? = null
    ) {
        val order = paymentRepository.createOrder(productId, channel, 1, currentPlatform, paymentType, countryCode, refer)
        val state = order.map(RxFunctionAdapter(15) { result ->
            ComponentResource(LoadingState.Complete(true), result)
        })
        // onErrorReturn turns a failure into a value, so doOnSuccess runs for it too. That value
        // must be a ComponentResource for the cast below.
        val fallback = state.onErrorReturn(FallbackFunction(2) as io.reactivex.functions.Function<Throwable, Any?>)
        val disposable = fallback.doOnSuccess(RxFunctionAdapter(16) {
            orderStateSubject.onNext(it as ComponentResource<*>)
        }).subscribe()
        disposables.add(disposable)
    }

    /**
     * Fetches only the products matching skuId on the given channel, dropping nulls. Results go to
     * productInfoSubject, and failures go to loadingStateSubject as Error.
     */
    fun fetchProductInfoByChannel(channelCode: String, channelName: String) {
        val single = paymentRepository.getProductInfo(skuId, channelCode)
        val filtered = single.map(RxCallbackAdapter(29) { products ->
            (products as List<*>).filterNotNull()
        })
        val state = filtered.map(RxFunctionAdapter(0) { products ->
            ComponentResource(LoadingState.Complete(true), products)
        })
        val withError = state.doOnError(RxFunctionAdapter(1) {
            loadingStateSubject.onNext(ComponentResource(LoadingState.Error(), null))
        })
        val productInfo = withError.doOnSuccess(RxFunctionAdapter(2) {
            productInfoSubject.onNext(it as ComponentResource<*>)
        }).subscribe({ }, { })
        disposables.add(productInfo)
    }

    /**
     * The skuId parameter shadows the property of the same name. The action runs on an io thread.
     */
    fun saveSkuChannel(skuId: String, channel: String) {
        io.reactivex.Completable.fromAction(PaymentAction(this, skuId, channel, 2))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Visits every client in paymentClients and passes each emission of its getProductInfo to that
     * same client's restore.
     */
    fun restoreBills() = paymentClients.forEach { (_, client) ->
        val observer = client.getProductInfo().doOnNext(RxFunctionAdapter(4) { purchases ->
            client.restore(purchases)
        }).subscribe()
        disposables.add(observer)
    }
}
