package com.elritix.data

import com.elritix.common.network.ApiClient
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.RxStore
import com.elritix.data.cache.CacheClient
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.BookDao
import com.elritix.data.network.NetworkClient
import com.elritix.data.transform.ApiTransform
import app.core.WrapperDispatcher
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import app.feedback.data.UserInfo
import net.lorrefen.foxnovel.FoxnovelApp
import app.cache.CacheHolder

class CoreStore(
    context: FoxnovelApp,
    apiClient: ApiClient
) {
    val cache: CacheHolder = CacheHolder(CacheClient(context))
    /**
     * Built once per store, so the dispatcher and its holder are shared by every repository using
     * this store.
     */
    val database: BookDao = BookDao(WrapperDispatcher(context, 18))
    val network: NetworkClient = NetworkClient(apiClient)

    var user: UserInfo? = null
    var loginType: Int = 0
    var token: String? = null

    /**
     * The network token is blanked and stored user rows are cleared before loggedIn is reset, so
     * loggedIn turns false last.
     */
    fun clear() {
        loginType = 0
        user = null
        token = null
        network.updateToken("")
        (database.holder.value as AppDatabase).userDao().clear()
        loggedIn = false
    }

    /**
     * Properties and init blocks run in declaration order, so disposable and loggedIn must stay
     * declared above the init block that uses them.
     */
    val disposable = CompositeDisposable()

    var loggedIn: Boolean = false

    init {
        // Token changes from the database, plus the session-expired callback.
        val tokenChanges = database.observeToken()
        val tokenConsumer = DispatchingConsumer(29, `CoreStore$listenUpToken$disposable$1`(this))
        val emptyAction = io.reactivex.internal.functions.b_2.d
        val tokenSubscription = io.reactivex.internal.operators.flowable.d0_2(
            io.reactivex.internal.operators.flowable.p_2(tokenChanges, tokenConsumer, emptyAction)
        ).e()
        // Both subscriptions go into disposable so that disposing it stops the token listener and
        // the expiry callback together.
        disposable.addAll(
            ExceptionTransform.registerExpiredCallback(`CoreStore$listenUpToken$expired$1`(this)),
            tokenSubscription
        )

        // Balance refresh requests, measured in seconds.
        val balanceRefresh = RxStore.createFlowable(
            "refresh_balance",
            `CoreStore$listenUpBalanceRefresh$subscribe$1`(this)
        )
        val balanceMapped = io.reactivex.internal.operators.flowable.i0_2(
            balanceRefresh,
            DispatchingFunction(1, `CoreStore$listenUpBalanceRefresh$subscribe$2`.INSTANCE),
            2
        )
        val unit = TimeUnit.SECONDS
        val scheduler = we.e_2.b
        io.reactivex.internal.functions.b_2.b(unit, "unit is null")
        io.reactivex.internal.functions.b_2.b(scheduler, "scheduler is null")
        val timed = io.reactivex.internal.operators.flowable.v0_2(balanceMapped, unit, scheduler)
        // The refresh subscription is kept in the same disposable as the token listeners.
        disposable.add(ApiTransform(this).flowableRefreshBalance(timed).e())

        // VIP info of the user detail.
        val vipInfo = RxStore.createFlowable(
            "user_detail_vip_info",
            `CoreStore$listenVipInfo$vipInfo$1`(this)
        )
        val vipConsumer = DispatchingFunction(0, `CoreStore$listenVipInfo$vipInfo$2`(this))
        disposable.add(io.reactivex.internal.operators.flowable.p_2(vipInfo, vipConsumer, emptyAction).e())
    }

    /**
     * Zero whenever no user is loaded.
     */
    val balance: Int
        get() = user?.balance ?: 0

    val sharedUpdates
        get() = database.observeChanges().share()

    /**
     * Without a user this does nothing, so logged-out callers never trigger a refresh.
     */
    fun refreshBalance() {
        if (user != null) {
            RxStore.invalidate("refresh_balance")
        }
    }
}
