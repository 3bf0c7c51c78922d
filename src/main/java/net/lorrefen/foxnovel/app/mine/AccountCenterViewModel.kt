/*
 * Holds the account tab's data streams. On construction it subscribes to the user and history
 * streams, wires a throttled balance trigger, and starts the act-operation, menu, preference-book
 * and payment-channel loads. Each load pushes its result into its own subject or processor for the
 * UI, and every subscription sits in one CompositeDisposable that onCleared disposes. The
 * re-runnable loaders keep a handle to their last subscription and remove it before subscribing
 * again, so only the newest request can still emit. Steps that need a login check for a positive
 * RepositoryProvider.getBookshelfCount().
 */
package net.lorrefen.foxnovel.app.mine

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.SystemRepository
import com.elritix.data.UserDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.subscribers.LambdaSubscriber
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class AccountCenterViewModel(
    val repository: UserDataRepository, // 个人资料
    val benefitsRepository: BenefitsDataRepository,
    val systemRepository: SystemRepository,
    val platforms: List<String>) : ViewModel() {

    /**
     * Handles to the newest subscription of each re-runnable loader; removing a handle from
     * subscriptions also disposes it.
     */
    var paymentChannelsObserver: ConsumerSingleObserver<*>? = null
    /**
     * Last flag sent on paymentFlagSubject: 1 when the channel list was non-empty, otherwise 0,
     * and also 0 after a check finds no login.
     */
    var pendingFlag: Int = 0
    var actOperationSubscriber: LambdaSubscriber<*>? = null
    var preferenceBookObserver: ConsumerSingleObserver<*>? = null
    var motionMenuSubscriber: LambdaSubscriber<*>? = null

    val bookRepository: PurchaseDataRepository = RepositoryProvider.getReaderStore()

    val paymentFlagSubject = WelvaNoUtils.newSubject<Any>("create(...)")

    /**
     * Preference-book paging arguments. All start at 1, and a refresh puts them back to 1 with an
     * empty exclude list.
     */
    var pageNo = 1
    var pageSize = 1
    var pageStep = 1
    var excludeIds: IntArray = intArrayOf()

    val preferenceRepository: RecommendDataRepository = RepositoryProvider.getRankStore()

    val subscriptions: CompositeDisposable = CompositeDisposable()

    val userSubject = WelvaNoUtils.newProcessor<Any>("create(...)")

    // 余额数据流
    val balanceTriggerSubject = WelvaNoUtils.newProcessor<Any>("create(...)")

    val preferenceErrorSubject = WelvaNoUtils.newSubject<Any>("create(...)")

    val historyUserSubject = WelvaNoUtils.newSubject<Any>("create(...)")

    var maxCount = RepositoryProvider.getBookshelfCount()

    val actOperationSubject = WelvaNoUtils.newProcessor<Any>("create(...)")

    val menuSubject = WelvaNoUtils.newProcessor<Any>("create(...)")

    val preferenceBookSubject = WelvaNoUtils.newProcessor<Any>("create(...)")

    init {
        val userFlowable = repository.rxUser()
        val userConsumer = Function1Adapter(10) { userSubject.onNext(it) }
        val emptyAction = Functions.EMPTY_ACTION
        // User-stream errors go to Functions.ON_ERROR_MISSING, which hands them to RxJavaPlugins'
        // global error handler.
        subscriptions.add((userFlowable as Flowable<Any>).subscribe(userConsumer, Functions.ON_ERROR_MISSING, emptyAction))

        // Balance is only refreshed for a positive count, at most once per 300 ms.
        val balanceFilter = Function1Adapter(4) { RepositoryProvider.getBookshelfCount() > 0 }
        val balanceTrigger = balanceTriggerSubject.filter(balanceFilter).throttleFirst(300L, TimeUnit.MILLISECONDS)
        val balanceRequest = Function1Adapter(5) { benefitsRepository.rxBalance() }
        // Each trigger that passes starts rxBalance as a Completable; the empty handlers drop
        // completion and errors, so nothing here reads the outcome.
        subscriptions.add(balanceTrigger.flatMapCompletable { balanceRequest.apply(it) as io.reactivex.CompletableSource }.subscribe({}, {}))

        val historyFlowable = repository.listUserHistory()
        val historyConsumer = Function1Adapter(3) { historyUserSubject.onNext(it) }
        subscriptions.add((historyFlowable as Flowable<Any>).subscribe(historyConsumer, Functions.ON_ERROR_MISSING, emptyAction))

        // The payment request returns early when there is no login.
        requestActOperation()
        getUserCenterMotionMenu(false)
        getPreferenceBookList(false)
        requestPaymentChannelsPayList()
    }

    /**
     * Disposes every subscription added here, including the ones the loaders also track singly.
     */
    override fun onCleared() {
        subscriptions.dispose()
    }

    fun getPreferenceBookList(isRefresh: Boolean) {
        if (isRefresh) {
            pageNo = 1
            pageSize = 1
            pageStep = 1
            excludeIds = intArrayOf()
        }

        // Removing the old observer disposes it, so a slow earlier page cannot reach
        // preferenceBookSubject after a newer request.
        preferenceBookObserver?.let { subscriptions.remove(it) }
        val request = preferenceRepository.getPreferenceBookList(pageNo, pageSize, pageStep, excludeIds, null)
        // After a success the next call asks for page pageNo+1 with size and step 50. A refresh
        // requests (1, 1, 1), and the call after it requests (2, 50, 50).
        val onBooks = Function1Adapter(8) { books ->
            pageSize = 50
            pageStep = 50
            pageNo += 1
            preferenceBookSubject.onNext(books)
        }
        val withBooks = request.doOnSuccess(onBooks)
        val onError = Function1Adapter(9) { error -> preferenceErrorSubject.onNext(error) }
        // The books are used only through doOnSuccess; errors reach preferenceErrorSubject.
        val disposable = withBooks.subscribe(Functions.emptyConsumer(), onError)
        preferenceBookObserver = disposable as ConsumerSingleObserver<*>
        subscriptions.add(disposable)
    }

    fun getUserCenterMotionMenu(isRequest: Boolean) {
        motionMenuSubscriber?.let { subscriptions.remove(it) }

        val menuFlowable = repository.getUserCenterMotionMenu(isRequest)
        val onMenu = Function1Adapter(0) { menuSubject.onNext(it) }
        // Menu errors go to an empty consumer, so a failed load leaves menuSubject unchanged.
        val disposable = (menuFlowable as Flowable<Any>).subscribe(onMenu, Functions.emptyConsumer(), Functions.EMPTY_ACTION)
        motionMenuSubscriber = disposable as LambdaSubscriber<*>
        subscriptions.add(disposable)
    }

    fun requestActOperation() {
        actOperationSubscriber?.let { subscriptions.remove(it) }

        val actOperations = benefitsRepository.requestActOperation(19)
        val onActOperation = Function1Adapter(6) { actOperationSubject.onNext(it) }
        // RequestMax makes an unbounded request on the flowable; the no-op adapter swallows
        // errors.
        val disposable = actOperations.subscribe(
            onActOperation,
            Function1Adapter(7) { },
            Functions.EMPTY_ACTION,
            FlowableInternalHelper.RequestMax.INSTANCE
        )
        actOperationSubscriber = disposable as LambdaSubscriber<*>
        subscriptions.add(disposable)
    }

    fun requestPaymentChannelsPayList() {
        var payment = 0
        // Without a positive count no request is made. The flag falls back to 0 and is emitted
        // only if it was not 0 already, so repeated calls send nothing new.
        if (RepositoryProvider.getBookshelfCount() <= 0) {
            if (pendingFlag != 0) {
                pendingFlag = 0
                paymentFlagSubject.onNext(0)
            }
            return
        }
        paymentChannelsObserver?.let { subscriptions.remove(it) }
        // A payment type is chosen only for exactly one platform: ["googleplay"] gives 1 and
        // ["huawei"] gives 2. An empty or multi-entry list such as ["googleplay","huawei"] keeps
        // 0.
        if (platforms.size == 1) {
            if (platforms.contains("googleplay")) {
                payment = 1
            } else if (platforms.contains("huawei")) {
                payment = 2
            }
        }

        val payList = bookRepository.getPaymentChannelsPayList(payment, "app")
            .map { (it as domain.PaymentChannelsPayList).channels } // the answer's channels, as the flag reads them
            .observeOn(AndroidSchedulers.mainThread())
        val onPayList = Function1Adapter(11) { channels ->
            pendingFlag = if ((channels as List<*>).isEmpty()) 0 else 1
            paymentFlagSubject.onNext(pendingFlag)
        }
        // A failed request is ignored and leaves pendingFlag as it was.
        val disposable = (payList as Single<Any>).subscribe(onPayList, Functions.emptyConsumer())
        paymentChannelsObserver = disposable as ConsumerSingleObserver<*>
        subscriptions.add(disposable)
    }

    /** The next page of preference books; paging moved on with the last success. */
    fun getMorePreferenceBookList() = getPreferenceBookList(false)

    /** The balance trigger's last value. */
    val balanceSubject get() = balanceTriggerSubject

    // The paging state and results of the further-books loader.
    var pageIndex = 0
    var cursorFrom = 0
    var cursorTo = 0
    var preferenceBookIds: IntArray = intArrayOf()
    val morePreferenceBookResultSubject = WelvaNoUtils.newSubject<app.state.ComponentResource<dc.Listing>>("create(...)")

    // The account tab (MineFragment) reads this view model under these names.

    /** The signed-in user, kept for the share action and the header. */
    val user: io.reactivex.subjects.BehaviorSubject<app.feedback.data.UserInfo> =
        io.reactivex.subjects.BehaviorSubject.create()
    val mActOperation get() = actOperationSubject
    val mUsers get() = historyUserSubject
    val settings = MineSettings(systemRepository)

    /**
     * This block is declared after user because Kotlin runs initializers in order. It relays each
     * userSubject value to user, cast to UserInfo.
     */
    init {
        subscriptions.add(userSubject.subscribe { user.onNext(it as app.feedback.data.UserInfo) })
    }

    /** Reloads the user; the stored user then reaches userSubject. */
    fun getUserInfo() {
        // Success and error are both ignored here.
        subscriptions.add((repository.getUserInfo() as Single<*>).subscribe({}, {}))
    }

    /**
     * The same positive-count check that gates the balance and payment requests.
     */
    fun isLogin(): Boolean = RepositoryProvider.getBookshelfCount() > 0

    /** The account tab's one-time flags, kept in the store's settings. */
    class MineSettings(private val systemRepository: SystemRepository) {
        /**
         * A missing key reads as false, so the first draw counts as not done until
         * setFirstDrawDone stores true.
         */
        fun isFirstDrawDone(): Boolean = systemRepository.localSource.preferences.getBoolean("mine_first_draw_done", false)
        fun setFirstDrawDone() = systemRepository.localSource.preferences.putBoolean("mine_first_draw_done", true)
    }

    /** Builds the view model with this build's payment platforms. */
    class Factory : androidx.lifecycle.ViewModelProvider.Factory {
        /**
         * The platform list comes from BuildConfig.PLATFORMS.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PlatformsViewModelFactory(net.lorrefen.foxnovel.BuildConfig.PLATFORMS.toList()).create(modelClass)
    }
}
