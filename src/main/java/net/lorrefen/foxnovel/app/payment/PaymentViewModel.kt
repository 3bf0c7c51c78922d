package net.lorrefen.foxnovel.app.payment

import androidx.lifecycle.ViewModel
import client.PaymentClient
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.b_2
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.observable.d0_2
import io.reactivex.internal.operators.observable.p_2
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicReference
import model.PaymentProduct
import operators.PurchaseOperators
import app.state.ComponentResource
import resource.ComponentState
import io.reactivex.android.schedulers.AndroidSchedulers
import sku.SkuDetail

class PaymentViewModel(
    private val paymentClients: MutableMap<String, PaymentClient>,
    private val platforms: List<String>,
    private val defaultChannel: String?,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val productRepository = RepositoryProvider.getCategoryStore()

    private val operationRepository = RepositoryProvider.getOperationStore()

    private val accountRepository = RepositoryProvider.getUserStore()

    private val loadingState = PublishSubject.create<ComponentResource<PaymentChannelsPayList>>()

    // true:success
    private val purchaseResultState = PublishSubject.create<Pair<Boolean, String?>>()

    private val purchaseAction = BehaviorSubject.create<PaymentProduct>()

    private val completeOrderAction = BehaviorSubject.create<Triple<PaymentProduct, SkuDetail, PurchaseRst>>()
    private val requestActState = PublishSubject.create<Unit>()
    private val completeOrderResult = BehaviorSubject.create<Boolean>()

    private val restoreState = PublishSubject.create<Unit>()

    private val requestActOperation = BehaviorSubject.create<Operation>()
    /**
     * Despite its name, this carries a channel's product list for LOADING, SUCCESS and ERROR
     * alike, tagged with channel code and name.
     */
    private val errorState = BehaviorSubject.create<ComponentResource<Triple<String, String, List<SkuWrapper>>>>()

    private var fetchDisposableRef: AtomicReference<*>? = null

    private var selectedChannel: Pair<String, String>? = null

    private var paymentClient: PaymentDelegate? = null

    private var paymentChannelsObserver: ConsumerSingleObserver<*>? = null

    private fun fetchProductListByChannel(
        channel: String,
        channelName: String,
    ) {
        // A null data list becomes empty, and each product is wrapped with a null SkuDetail. Both
        // success and failure report the channel code and name so the receiver can tell which
        // channel the result is for; a failure carries an empty list.
        val disposable =
            io.reactivex.internal.operators.single.e_2(
                io.reactivex.internal.operators.single.e_2(
                    io.reactivex.internal.operators.single.f(
                        io.reactivex.internal.operators.single.f(
                            productRepository.getProductInfo(channel, "app"),
                            { productInfo -> productInfo.data.orEmpty() },
                            2
                        ),
                        { products -> products.map { SkuWrapper(it, null) } },
                        2
                    ),
                    { skus ->
                        errorState.onNext(
                            ComponentResource(ComponentState.SUCCESS, Triple(channel, channelName, skus))
                        )
                    },
                    0
                ),
                { _ ->
                    errorState.onNext(
                        ComponentResource(ComponentState.ERROR, Triple(channel, channelName, emptyList()))
                    )
                },
                1
            ).g()
        // Overwrites the earlier fetch reference without touching that fetch.
        fetchDisposableRef = disposable as AtomicReference<*>
        disposables.b(disposable)
    }

    fun reselectChannel() {
        // Does nothing until a channel has been selected; reloads without a LOADING state.
        selectedChannel?.let { (channelCode, channelName) ->
            selectPaymentChannel(channelCode, channelName, false)
        }
    }

    fun selectPaymentChannel(
        channelCode: String,
        channelName: String,
        needLoading: Boolean,
    ) {
        // Stored before loading, so reselectChannel and purchases see it even if the load fails.
        selectedChannel = channelCode to channelName
        if (needLoading) {
            errorState.onNext(ComponentResource(ComponentState.LOADING, null))
        }
        // Only "googleplay" and "huawei" are served by a local PaymentClient; any other code loads
        // from the product repository. If no client is registered for one of these two codes,
        // nothing is emitted, so a LOADING state sent just above stays in place.
        if (channelCode == "googleplay" || channelCode == "huawei") {
            paymentClients[channelCode]?.let { client ->
                disposables.b(
                    d0_2(client.querySkuDetails(), { skuDetails ->
                        errorState.onNext(
                            ComponentResource(
                                ComponentState.SUCCESS,
                                Triple(client.channelCode, channelName, skuDetails.skuList)
                            )
                        )
                    }, b_2.c, 1).c()
                )
            }
        } else {
            fetchProductListByChannel(channelCode, channelName)
        }
    }

    override fun onCleared() {
        // This is the map passed to the constructor, so the caller's map is emptied too.
        paymentClients.clear()
        disposables.e()
    }

    fun requestPaymentChannelsAndPayList() {
        loadingState.onNext(ComponentResource(ComponentState.LOADING, null))
        // Only the latest request is referenced here; the earlier observer is handed to
        // disposables before being replaced.
        paymentChannelsObserver?.let { disposables.a(it) }
        disposables.b(
            io.reactivex.internal.operators.single.e_2(
                io.reactivex.internal.operators.single.e_2(
                    productRepository.getPaymentChannelsPayList(
                        // 1 when only Google Play is available, 2 when only Huawei is, else 0
                        when {
                            // Example: ["googleplay"] gives 1, ["googleplay", "huawei"] gives 0,
                            // and an empty list gives 0.
                            platforms.size == 1 && platforms.contains("googleplay") -> 1
                            platforms.size == 1 && platforms.contains("huawei") -> 2
                            else -> 0
                        }, "app"
                    )
                        .observeOn(AndroidSchedulers.mainThread()),
                    { _ ->
                        loadingState.onNext(ComponentResource(ComponentState.ERROR, null))
                    },
                    1
                ),
                { payList ->
                    loadingState.onNext(ComponentResource(ComponentState.SUCCESS, payList))
                },
                0
            ).g().also {
                paymentChannelsObserver = it as ConsumerSingleObserver<*>
            }
        )
    }

    fun restoreBills() {
        // Each registered client restores only after its own sku query emits.
        paymentClients.forEach {
            val client = it.value
            disposables.b(
                d0_2(client.querySkuDetails(), { _ ->
                    client.restore()
                }, b_2.c, 1).c()
            )
        }
    }

    init {
        // The channel list request starts as soon as the view model is built.
        requestPaymentChannelsAndPayList()
        disposables.b(
            d0_2(
                d0_2(
                    purchaseAction.b(PurchaseOperators.DEFAULT),
                    { product ->
                        selectedChannel?.let { paymentClients[it.first] }?.purchase(product) { isSuccess, msg ->
                            purchaseResultState.onNext(isSuccess to msg)
                        }
                    },
                    b_2.c,
                    1
                ),
                { _ ->
                    requestActState.onNext(Unit)
                },
                b_2.c,
                1
            ).c()
        )

        disposables.b(
            d0_2(
                p_2(completeOrderAction, { (_, skuDetail, purchaseRst) ->
                    paymentClients["googleplay"]?.consume(skuDetail, purchaseRst.consumable) != null
                }, 1),
                { isCompleted ->
                    completeOrderResult.onNext(isCompleted)
                },
                b_2.c,
                1
            ).c()
        )
        disposables.b(
            operationRepository.getActOperation(23).subscribe(
                { operation -> requestActOperation.onNext(operation) },
                {},
                FlowableInternalHelper.RequestMax.INSTANCE
            )
        )
    }
}
