package com.elritix.data

import android.content.Intent
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.RxStore
import com.elritix.data.cache.CacheClient
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.BookDao
import com.elritix.data.database.LocalProvider
import com.elritix.data.database.saveUser
import com.elritix.data.network.NetworkClient
import com.elritix.data.transform.ApiTransform
import app.core.WrapperDispatcher
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import app.feedback.data.UserInfo
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.login.LoginExpiredAlertActivity
import app.cache.CacheHolder
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.ShieldListModel
import com.elritix.data.network.model.UploadAvatarModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVipOwnerModel

class CoreStore(
    context: FoxnovelApp,
    apiClient: ApiClient
) {
    val cache: CacheHolder = CacheHolder(CacheClient(context))
    /** The application the store was made for (SystemRepository hands it the synced app config). */
    val application: FoxnovelApp = context
    /**
     * Built once per store, so the dispatcher and its holder are shared by every repository using
     * this store.
     */
    private val dispatcher = WrapperDispatcher(context, 18)
    val database: BookDao = BookDao(dispatcher)
    val bookStore: BookDao get() = database
    val bookDao: BookDao get() = database

    /** The same main database as LocalProvider reads it; the workers and repositories reach it as local or localStore. */
    val local: LocalProvider = LocalProvider(dispatcher)
    val localStore: LocalProvider get() = local
    val network: NetworkClient = NetworkClient(apiClient)
    val remote: NetworkClient get() = network
    /** The main database and API client, as the book-club sources take them. */
    val activeDatabase: AppDatabase get() = database.holder.value as AppDatabase
    val bookClubApi: ApiClient get() = network.client

    private val searchApi: search.SearchApi by lazy { apiClient.create(search.SearchApi::class.java) }

    /** The search API (SearchDataRepository's remote side). */
    @JvmName("searchRemote")
    fun getRemote(): search.SearchApi = searchApi

    /** The local side SearchDataRepository reads its search history from (the main database). */
    @JvmName("searchLocal")
    fun getLocal(): LocalProvider = local

    var user: UserInfo? = null
        set(value) { field = value; RxStore.invalidate("user") }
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
        val tokenConsumer = io.reactivex.functions.Consumer<String> { token = it; network.updateToken(it) }
        val tokenSubscription = tokenChanges.doOnNext(tokenConsumer).onErrorReturnItem("").subscribe()
        // Both subscriptions go into disposable so that disposing it stops the token listener and
        // the expiry callback together.
        disposable.addAll(
            ExceptionTransform.registerExpiredCallback {
                clear()
                // Signed out, the alert offers to sign in again; it opens over whatever screen shows.
                application.startActivity(Intent(application, LoginExpiredAlertActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            },
            tokenSubscription
        )

        // Balance refresh requests, measured in seconds.
        val balanceRefresh = RxStore.createFlowable(
            "refresh_balance"
        ) { user }
        val balanceMapped = balanceRefresh.map { it.id }
        val unit = TimeUnit.SECONDS
        val scheduler = io.reactivex.schedulers.Schedulers.computation()
        val timed = balanceMapped.throttleLatest(1L, unit, scheduler)
        // The refresh subscription is kept in the same disposable as the token listeners.
        disposable.add(timed.compose(ApiTransform.flowableRefreshBalance<Int>(this)).subscribe({}, {}))

        // VIP info of the user detail, kept in the cache under the user's key.
        val vipInfo = RxStore.createFlowable(
            "user_detail_vip_info"
        ) { user }
        disposable.add(vipInfo.flatMapMaybe { u -> network.service.getVipDetailInfo().doOnSuccess { saveCache("vip_detail_info:user:${u.id}", it) }.toMaybe().onErrorComplete() }.subscribe({}, {}))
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

    /** The signed-in user's id; 0 while no user is loaded. */
    val userId: Int get() = user?.id ?: 0

    @JvmName("userIdNow")
    fun getUserId(): Int = userId

    fun currentUserId(): Int = userId

    @JvmName("balanceNow")
    fun getBalance(): Int = balance

    /** The user as it changes, starting with the current one (a blank user of id 0 while logged out). */
    fun observeUser(): io.reactivex.Flowable<UserInfo> = RxStore.createFlowable("user") { user ?: signedOut }

    private val signedOut = UserInfo(0, "", "", 0, "", false, "", "", "", "", "", "", "", "", "", 0, "", "", false)

    /** The settings kept for the app: the same cache the repositories read. */
    val preference: CacheHolder get() = cache

    /** The signed-in user's id, as its callers use it (a positive count means signed in; the analytics and Tapjoy take it as the id). */
    fun getBookshelfCount(): Int = userId

    /** Both return the local store that the callers go on to write; neither starts a request. */
    fun clearSession(): BookDao = database

    fun cancelBalanceRefresh(): BookDao = database

    /** Saves the VIP detail as JSON under key, where CacheHolder.getUserVipOwner reads it. */
    fun saveCache(key: String, value: UserVipOwnerModel) =
        cache.putString(key, (cache.target as CacheClient).serializer.adapter(UserVipOwnerModel::class.java).toJson(value))

    fun isFirstOpen(): Boolean = cache.getBoolean("is_first_open", true)

    fun isFirstUpdateChannel(): Boolean = cache.getBoolean("is_first_update_channel", true)

    fun getDistinctId(): String = cache.getString("distinct_id", "")

    /** Seconds, like currentTime(). */
    fun lastSyncTime(): Long = cache.getLong("last_sync_time")

    fun currentTime(): Long = System.currentTimeMillis() / 1000

    /** Keeps the fetched user as the current one (observeUser subscribers see it). */
    fun saveUser(model: UserModel) {
        user = UserInfo(
            model.uid, model.nickname, model.avatar, model.sex, model.birthday, model.baby != 0,
            model.interest, model.design, model.phone, model.email, model.facebook, model.twitter,
            model.google, model.apple, model.line, loginType, model.password, model.arg,
            model.adFreeType != 0, model.coin, model.bonus, vipState = model.vipState
        )
        // Also kept as the signed-in row with the session's token: the screens observe the user table.
        (database.holder.value as AppDatabase).getUserDao().saveUser(entity.UserRecord(model.uid, model.nickname, model.avatar, model.phone,
            model.email, 0, 0, 0, 0, 0, model.coin, model.bonus, 0, false, model.vipState == 1, loginType,
            network.client.mHeaderInterceptor.value.token, System.currentTimeMillis() / 1000, 0, 0, false))
    }

    fun saveBindAccount(account: BindAccountModel) {
        user = user?.copy(email = account.email, facebook = account.facebook, google = account.google, line = account.line)
    }

    fun saveAvatar(avatar: UploadAvatarModel) {
        user = user?.copy(avatar = avatar.avatar)
    }

    /** Keeps a nickname the server accepted on the stored user. */
    fun saveNickname(nickname: String) {
        user = user?.copy(nickname = nickname)
    }

    /** The user's shielded ids, kept in the cache under the user's id. */
    fun saveShieldList(list: ShieldListModel) = cache.saveShieldChapters(userId, list.data)

    fun loadBookShieldList(id: Int): List<Int> = cache.getShieldChapters(id)

    /** The key-value cache, as the main screen and its handlers read it. */
    val preferences: CacheHolder get() = cache

    /** The current user's id, in the call form the splash screen uses. */
    fun userId(): Int = userId

    val sharedPrefs: CacheHolder get() = cache
}
