package app.framework.common.ui.reader_group.payment

import androidx.lifecycle.ViewModel
import app.core.api.payment.model.Purchase2 as Purchase
import app.feedback.data.PurchaseOrder
import app.state.ComponentResource
import app.state.ErrorState as Failure
import app.state.LoadingState2 as Loading
import app.state.SuccessState as Success
import com.bumptech.glide.EventLoggers
import com.elritix.data.PurchaseDataRepository
import com.elritix.domain.model.DialogRecommend
import domain.PaymentResult
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.PurchaseResponse
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.CompleteOrder
import payment.PaymentHelper

/**
 * The reader page's own payments: its payment channels, the store purchases it completes with the
 * server (then consumes in the store), the orders it cancels, and the outcome of each purchase.
 */
class ReaderAdPaymentViewModel(
    val paymentClients: Map<String, PaymentHelper>,
    private val bookId: String,
    private val platforms: List<String>,
    private val source: Int
) : ViewModel() {
    init {
        RepositoryProvider.ensureInitialized()
    }

    private val repository: PurchaseDataRepository = RepositoryProvider.providePurchaseRepository()
    private val disposables = CompositeDisposable()

    /** Purchases the store reports paid; each becomes an order to complete ([purchaseComplete]). */
    val purchases: PublishSubject<List<Purchase>> = PublishSubject.create()

    /** Orders to complete with the server, as the reader hands them on one by one. */
    val orderCompleteSubject: PublishSubject<CompleteOrder> = PublishSubject.create()

    /** A completion starts (Loading); the order it completes follows on [paymentOrder]. */
    val upPercent: PublishSubject<ComponentResource<*>> = PublishSubject.create()
    val paymentOrder: PublishSubject<ComponentResource<PurchaseOrder?>> = PublishSubject.create()
    val result: PublishSubject<PurchaseOutcome> = PublishSubject.create()
    /** The orders of paid purchases, which the reader counts and hands on to [orderCompleteSubject]. */
    val purchaseComplete: PublishSubject<List<PurchaseOrder>> = PublishSubject.create()
    /** Each completion's answer: the server's [PurchaseResponse], with its recommendation, or the error. */
    val purchaseResult: PublishSubject<ComponentResource<*>> = PublishSubject.create()
    val loadingState: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val errorMessage: PublishSubject<String> = PublishSubject.create()
    val channels: BehaviorSubject<ComponentResource<*>> = BehaviorSubject.create()

    /** The stored order being completed, while one is. */
    var pendingOrder: PurchaseOrder? = null

    class PurchaseOutcome(val sku: String, val orderId: String?, val isSuccess: Boolean)

    init {
        disposables.add(purchases
            .map { paid -> paid.map { PurchaseOrder(0, 0, "", 0, it.orderId, 0, it.sku, 0, "", it.platform).apply { purchaseToken = it.token } } }
            .subscribe(purchaseComplete::onNext, {}))
        disposables.add(orderCompleteSubject
            .concatMapSingle { complete(it.channel, it.sku, it.purchaseToken, it.orderId) }
            .subscribe({}, {}))
        requestPaymentChannelsAndPayList()
    }

    /**
     * Completes one paid purchase with the server for its store; the reader consumes it in the store
     * once [purchaseResult] gives the answer. A failure is an unsuccessful outcome; the stream goes on.
     */
    private fun complete(channel: String, sku: String, token: String, orderId: String?): Single<Boolean> {
        upPercent.onNext(ComponentResource(Loading, null))
        val packageName = EventLoggers.mContext.packageName
        // The stored order is read on the io scheduler, before the server call.
        return Single.defer {
            val order = repository.getUnfinishedOrders().firstOrNull { it.skuId == sku && it.channel == channel }
            pendingOrder = order
            val request = if (channel.contains("huawei")) {
                repository.completeHuaWei(packageName, sku, token, orderId, null, null)
            } else {
                repository.completeGooglePlay(packageName, sku, token, orderId, null)
            }
            request
                .map { Pair<ComponentResource<PurchaseOrder?>, DialogRecommend?>(ComponentResource(Success, order), (it as PaymentResult).recommend) }
                .onErrorReturn { error -> Pair(ComponentResource<PurchaseOrder?>(Failure(error), order), null) }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { (completed, recommend) ->
                val success = completed.state == Success
                purchaseResult.onNext(ComponentResource(completed.state, recommend?.let {
                    PurchaseResponse(channel, orderId.orEmpty(), sku, 200, EventLoggers.mContext.getString(R.string.subscribe_recharge_suc), it) }))
                paymentOrder.onNext(completed)
                result.onNext(PurchaseOutcome(sku, orderId, success))
                pendingOrder = null
                success
            }
    }

    /** The user gave up the purchase of [sku]: its stored order on [channel] goes. */
    fun cancelOrder(sku: String, channel: String) {
        disposables.add(Completable.fromAction { repository.deleteOrder(sku, channel) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, {}))
    }

    /** Every store restores the purchases it still holds, once it is connected. */
    fun restoreBills() {
        paymentClients.values.forEach { helper ->
            disposables.add(helper.connect().doOnNext { helper.restorePurchases() }.subscribe({}, {}))
        }
    }

    /** Loads the payment channels of the platforms this app sells through (1 Google Play only, 2 Huawei only, 0 all). */
    fun requestPaymentChannelsAndPayList() {
        if (!RepositoryProvider.isReady()) {
            return
        }
        val group = if (platforms.size == 1) if (platforms.contains("googleplay")) 1 else if (platforms.contains("huawei")) 2 else 0 else 0
        loadingState.onNext(true)
        disposables.add(repository.getPaymentChannels(group, "app")
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingState.onNext(false) }
            .subscribe(
                { channels.onNext(ComponentResource(Success, it)) },
                {
                    channels.onNext(ComponentResource(Failure(it), null))
                    errorMessage.onNext(it.message ?: "")
                }
            ))
    }

    /** The signed-in user's account (balance) is fetched again. */
    fun getAccount() = RepositoryProvider.getNotificationStore().refresh()

    override fun onCleared() {
        disposables.dispose()
    }
}
