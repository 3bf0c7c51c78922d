package group.deny.english.injection

import adcache.AdsCache
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import androidx.room.Room
import androidx.work.impl.model.c_2
import androidx.work.impl.model.e_2
import cache.DataSource
import cache.SourceHolder
import com.facebook.applinks.CommentStore
import com.google.android.gms.measurement.internal.AdsCacheHolder
import com.elritix.data.search.SearchStore
import com.elritix.common.network.ApiClient
import com.elritix.data.AccountDataRepository as AccountRepository
import com.elritix.data.TrackingRepository
import com.elritix.data.AuthDataRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.CoreStore
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.SystemRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.commentcache.CommentCache
import com.elritix.data.drawer.cache.DrawerCache
import com.elritix.data.drawer.cache.DrawerCacheRepository
import com.elritix.data.preference.PreferenceDataRepository
import com.elritix.data.preference.cache.PreferenceCache
import com.elritix.data.search.SearchRepository
import com.elritix.data.database.AppDatabase as AppDataBase
import com.elritix.data.searchcache.CacheClient as SearchCacheStore
import com.elritix.data.useraction.UserActionDialogDataRepository
import config.ApiConfig
import dao.ObjectHolder
import group.deny.ad.core.AdsStore as RequestBuilder
import app.core.WrapperDispatcher as DataProvider
import device.InstallIdHelper
import drawer.DrawerApi
import group.deny.ad.core.AdsDataRepository
import group.deny.ad.core.database.LocalProvider
import group.deny.ad.manager.AdmobManager
import group.deny.app.util.LocaleUtils
import group.deny.h5.H5Manager
import dao.ObjectHolder as ValueHolder
import config.AppInfo
import local.LocalSource
import app.feedback.data.UserInfo
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.profile.ProfileThemeCallback
import sc.ApiService
import reader.ContinueReadCallback
import retrofit2.h_2
import search.SearchApi
import store.BaseStore
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the app-wide stores. inject() must run before any getter, because reading a lateinit field
 * before it is set throws UninitializedPropertyAccessException.
 */
object RepositoryProvider {

    lateinit var store: CoreStore

    private lateinit var commentStore: CommentStore

    private lateinit var preferenceStore: c_2

    private lateinit var userActionStore: e_2

    lateinit var drawerStore: ContinueReadCallback

    private lateinit var searchStore: SearchStore

    private lateinit var adStore: RequestBuilder

    /**
     * Built on first access, so that access must come after inject() has set store.
     */
    val _bookClubRepo by lazy {
        BookClubRepoImpl(BookClubLocalDataSourceImpl(store.activeDatabase.bookClubDao()), BookClubRemoteDataSourceImpl(store.bookClubApi))
    }
    val _trackingRepo by lazy {
        TrackingRepository(store)
    }

    /**
     * Each get builds a new repository around the shared store, so callers should not expect the
     * same instance twice.
     */
    val accountStore: AccountRepository
        get() = AccountRepository(store)

    val categoryStore: BookShelfDataRepository
        get() = BookShelfDataRepository(store)

    val benefitsStore: BenefitsDataRepository
        get() = BenefitsDataRepository(store)

    val shelfStore: SystemRepository
        get() = SystemRepository(store)

    /** The push worker registers through the tracking repository's store (its local user and remote API). */
    fun getPushRepository(): TrackingRepository = TrackingRepository(store)

    /** App-wide events (ad policy, account flow, purchase) for the subscribers FoxnovelApp registers. */
    private val events = io.reactivex.subjects.PublishSubject.create<net.lorrefen.foxnovel.Event>()

    fun subscribeEvent(handler: (net.lorrefen.foxnovel.Event) -> Unit): io.reactivex.disposables.Disposable =
        events.subscribe { handler(it) }

    /** The book repository under the name most callers use. */
    @JvmStatic
    fun getUserStore(): BookDataRepository = bookStore

    @JvmName("newReadingStore")
    fun getReadingStore(): StoreDataRepository = readingStore

    /** The signed-in user's id (0 when signed out); callers compare it > 0 for signed-in. */
    @JvmName("signedInUserId")
    fun getBookshelfCount(): Int = store.userId

    @JvmName("newShelfStore")
    fun getShelfStore(): SystemRepository = shelfStore

    @JvmName("newLibraryStore")
    fun getLibraryStore(): AuthDataRepository = libraryStore

    @JvmName("newCategoryStore")
    fun getCategoryStore(): BookShelfDataRepository = categoryStore

    fun getUserRepository(): UserDataRepository = getNotificationStore()

    fun getBookDataRepository(): BookDataRepository = bookStore

    @JvmName("newReaderStore")
    fun getReaderStore(): PurchaseDataRepository = readerStore

    /** The benefits repository under the name the me tab's and main view models' factories use. */
    fun getChapterStore(): BenefitsDataRepository = benefitsStore

    /** The signed-in user's id (0 when signed out). */
    fun currentUserId(): Int = store.userId

    /** The core store (userId is the signed-in user), under the name the login screen reads it by. */
    fun getAppConfig(): CoreStore = store

    /** The language tag, for callers that ask for it by its getter's name. */
    @JvmName("languageTagNow")
    fun getLanguageTag(): String = languageTag

    /** The lottery page's benefits (sign-in) repository. */
    fun provideWelfareRepository(): BenefitsDataRepository = benefitsStore

    /** The provider itself, for callers that reach it as RepositoryProvider.instance(). */
    fun instance(): RepositoryProvider = this

    @JvmName("newRankStore")
    fun getRankStore(): RecommendDataRepository = rankStore

    val commentDataStore: CommentDataRepository
        get() = CommentDataRepository(commentStore)

    @JvmName("newCommentStore")
    fun getCommentStore(): CommentDataRepository = commentDataStore

    @JvmName("newBookStore")
    fun getBookStore(): BookDataRepository = bookStore

    fun getCommonRepository(): BookDataRepository = bookStore

    fun providePurchaseRepository(): PurchaseDataRepository = readerStore

    fun provideUserRepository(): UserDataRepository = getNotificationStore()

    val bookStore: BookDataRepository
        get() = BookDataRepository(store)

    val libraryStore: AuthDataRepository
        get() = AuthDataRepository(store)

    val readerStore: PurchaseDataRepository
        get() = PurchaseDataRepository(store)

    val rankStore: RecommendDataRepository
        get() = RecommendDataRepository(store)

    val readingStore: StoreDataRepository
        get() = StoreDataRepository(store)

    /**
     * Set at the start of inject(), not the end. If inject() throws partway, a later call still
     * returns early.
     */
    var initialized = false

    /**
     * 创建通知数据仓库
     */
    fun getNotificationStore(): UserDataRepository {

        return UserDataRepository(store)
    }

    /**
     * 创建Search数据仓库
     */
    fun getSearchStore(): SearchRepository {
        return SearchRepository(searchStore)
    }

    /**
     * 创建用户行为数据仓库
     */
    fun getUserActionStore(): UserActionDialogDataRepository {
        return UserActionDialogDataRepository(userActionStore)
    }

    var mUserLocale: Locale = Locale.US

    /** The user's locale under the name the home rows read. */
    val userLocale: Locale get() = mUserLocale


    /**
     * 创建偏好数据仓库
     */
    fun getPreferences(): PreferenceDataRepository {
        return PreferenceDataRepository(preferenceStore)
    }

    /**
     * 读者ID
     */
    fun getUserId(): String = store.getUserId().toString()

    /** Whether a user is signed in, the signed-in user's id (0 when signed out) and that user. */
    fun isLogin(): Boolean = store.userId > 0

    fun userId(): Int = store.userId

    fun currentUser(): app.feedback.data.UserInfo? = store.user

    /** The stores under the names the view model factories use. */
    fun getPaymentStore(): AccountRepository = accountStore

    fun getBookRepository(): BookDataRepository = bookStore

    fun getRecommendRepository(): RecommendDataRepository = rankStore

    fun getCommentRepository(): CommentDataRepository = commentDataStore

    fun getSearchRepository(): SearchRepository = getSearchStore()

    fun getReadingRepository(): StoreDataRepository = readingStore

    fun getChapterSubscribeRepository(): AccountRepository = accountStore

    fun hasBookshelfItems(): Boolean = store.getBookshelfCount() > 0

    /** The install channel and media source, kept in AppInfo for the request headers. */
    fun setChannel(channel: String) {
        AppInfo.channel = channel
    }

    fun setMediaSource(source: String?) {
        AppInfo.mediaSource = source ?: ""
    }

    val user: UserInfo
        get() = store.user!!

    val bookshelfCount: Int
        get() = store.getBookshelfCount()

    @get:JvmName("serverTimeOffset")
    val serverTime: Long
        get() {
            return store.network.client.mHeaderInterceptor.value.timeOffset
        }

    // "in" is the legacy code for Indonesian; the tag is reported as "id"
    val languageTag: String
        get() {
            // replace() changes every "in" in the tag, for example "in-ID" becomes "id-ID".
            val lan = with(mUserLocale.toLanguageTag()) {
                if (mUserLocale.language == "in") {
                    replace("in", "id")
                } else {
                    this
                }
            }
            return lan
        }


    /** The application, kept from inject for the code that needs a context outside a screen. */
    private lateinit var appContext: Context

    fun getApplicationContext(): Context = appContext

    /** Whether inject has run, so the stores exist. */
    fun isReady(): Boolean = initialized

    /** The stores are built by the application's inject; code that reads them at construction needs it done. */
    fun ensureInitialized() = check(initialized) { "RepositoryProvider.inject has not run" }

    fun inject(context: FoxnovelApp) {
        // A second call returns before anything is rebuilt, so the stores are never replaced.
        if(initialized)return
        initialized = true
        appContext = context


        val baseUrl = ApiConfig.apiUrl
        // Encoding keeps spaces and symbols in the model name valid in a header value, for example
        // "Pixel 7" becomes "Pixel+7".
        val userAgent = "FoxnovelApp/Android ${URLEncoder.encode(Build.MODEL, "utf-8")}"
        val deviceId = InstallIdHelper.getInstallId(context)
        // This still reflects the current mUserLocale, which is Locale.US on first run.
        // AppInfo.language is overwritten once the stored language is read below.
        val language = languageTag
        val timezone = TimeZone.getDefault().id
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val locale = Resources.getSystem()

        // Five fields, each ending in ';'. Roaming is sent as 1 or 0, and the locale comes from
        // the system resources, not the app. Example: "310260;us;us;0;en-US;".
        val operatorInfo = "${tm.simOperator};${tm.networkCountryIso};" +
            "${tm.simCountryIso};${if (tm.isNetworkRoaming) 1 else 0};" +
            "${locale.configuration.locales[0].toLanguageTag()};"
        // A null versionName becomes "". If the package lookup fails, appVersion keeps whatever
        // value it had.
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            AppInfo.appVersion = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        AppInfo.userAgent = userAgent
        AppInfo.deviceId = deviceId
        AppInfo.language = language
        AppInfo.timezone = timezone
        AppInfo.operatorInfo = operatorInfo

        // This one ApiClient backs every store below, so they all share its header interceptor.
        val apiUrl = ApiClient(baseUrl)
        this.store = CoreStore(context, apiUrl)
        AppInfo.channel = "1"

        val comments = CommentStore(0)
        comments.cache = SourceHolder(CommentCache(context))
        comments.api = SourceHolder(apiUrl)
        comments.local = SourceHolder(DataSource(context))
        this.commentStore = comments

        val actions = e_2(9, false)
        val actionRemote = DataProvider()
        actionRemote.client = apiUrl
        actions.b = actionRemote
        val actionLocal = ValueHolder()
        actionLocal.value = h_2(context)
        actions.c = local.LocalUserActionSource(actionLocal.value)
        this.userActionStore = actions

        val r = ContinueReadCallback(8, false)
        val drawerRemote = ObjectHolder()
        drawerRemote.value = apiUrl.create(DrawerApi::class.java)
        r.remote = drawerRemote
        r.cache = DrawerCacheRepository(DrawerCache(context))
        this.drawerStore = r

        val preferences = c_2(9)
        val preferenceRemote = ProfileThemeCallback()
        preferenceRemote.value = apiUrl.create(ApiService::class.java)
        preferences.b = preferenceRemote
        preferences.c = DrawerCacheRepository(PreferenceCache(context))
        this.preferenceStore = preferences

        val search = SearchStore(7)
        val searchCache = ObjectHolder()
        searchCache.value = SearchCacheStore(context)
        search.cache = searchCache
        val searchRemote = ValueHolder()
        searchRemote.value = apiUrl.create(SearchApi::class.java)
        search.remote = searchRemote
        val searchDatabase = ProfileThemeCallback()
        // The file name is tied to the package name, for example "<package>.search.db".
        val builder = Room.databaseBuilder(context, AppDataBase::class.java, "${context.packageName}.search.db")
        builder.fallbackToDestructiveMigration()
        searchDatabase.value = builder.build()
        val searchLocal = LocalSource(0)
        searchLocal.source = searchDatabase
        search.local = searchLocal
        this.searchStore = search

        val ads = RequestBuilder(0)
        ads.status = 0
        ads.remote = DataSource(apiUrl)
        ads.cache = AdsCacheHolder(AdsCache(context))
        ads.local = LocalProvider(DataProvider(context, 20))
        ads.callback = { }
        // Both managers wrap the same RequestBuilder, so they share its cache and status.
        AdmobManager.repository = AdsDataRepository(ads)
        H5Manager.repository = AdsDataRepository(ads)
        this.adStore = ads
        // Runs after AdmobManager.repository is assigned.
        AdmobManager.initialize(context)

        // Emits only when the user id changes; updates to other user fields are not forwarded.
        this.store.observeUser().distinctUntilChanged { it.id }.toObservable().subscribe(AdmobManager.contextSubject)

        // 读取默认语言
        with(this.store.preference.getLanguage()) {
            // An empty stored language means no choice was saved. The locale is derived, saved
            // under "system:lang", and paired with a section number.
            if (this.isEmpty()) {
                mUserLocale = LocaleUtils.normalizeLocale(null)
                this@RepositoryProvider.store.preference.putString("system:lang", mUserLocale.toLanguageTag())
                // An unmatched language throws out of inject(), after initialized is already true.
                // "id" and the legacy "in" share one value.
                val i = when (mUserLocale.language) {
                    "zh" -> 1
                    "es" -> 9
                    "en" -> 7
                    "pt" -> 13
                    "id", "in" -> 11
                    "ru" -> 21
                    "tl" -> 23
                    "th" -> 17
                    else -> throw UnsupportedOperationException("This is not a supported Locale!")
                }
                BaseStore.getInstance().putInt(i, "section")
                AppInfo.language = mUserLocale.toLanguageTag()
            } else {
                // mUserLocale gets the normalized locale, while AppInfo.language gets the stored
                // string unchanged.
                mUserLocale = LocaleUtils.normalizeLocale(Locale.forLanguageTag(this))
                AppInfo.language = this
            }
        }
        // Any failure here is ignored so initialization still reaches the H5 setup below.
        try {
            Locale.setDefault(mUserLocale)
        } catch (ex: Exception) {}

        // Prepared before readySubject starts receiving user changes.
        H5Manager.prepare()
        store.observeUser().distinctUntilChanged { it.id }.toObservable().subscribe(H5Manager.readySubject)
    }


    /** The server clock's offset in seconds, as the timers and the catalog read it. */
    fun getServerTime(): Long = serverTime

    /** The user-action dialog repository, as the action dialog worker asks for it. */
    fun userActionStore(): UserActionDialogDataRepository = getUserActionStore()

    /** The reader view model's name for [getBookRepository]. */
    fun provideRepository(): BookDataRepository = bookStore
    /** The purchase repository, as the payment retain model asks for it. */
    fun getTagRepository(): PurchaseDataRepository = readerStore
    /** The book repository, as the reader's view model asks for it when it starts. */
    fun getRepository(): BookDataRepository = bookStore

    /** Bulk unlock offers are for signed-in readers. */
    fun isBatchSubscribeEnabled(): Boolean = isLogin()

    /** The count the reader's login-gated streams check (as getBookshelfCount). */
    fun getItemCount(): Int = getBookshelfCount()
}
