/*
 * Sets up the application process at launch, where onCreate wires attribution, analytics, theme
 * defaults, deep-link sources, push and background work in a fixed order, then posts a delayed
 * sync check. openOneLinkUrl and openFirebaseDeeplink both tag a deep-link URI with query
 * parameters and post it to lifecycleRegistry, which screens read directly or through
 * onDeepLinkReceived. The same LiveData also keeps the latest ad policy and config taken from
 * AdPolicyChangeEvent. RepositoryProvider.inject must run before the first read of
 * systemRepository, which happens at the first-open check in onCreate.
 */
package net.lorrefen.foxnovel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler

import androidx.databinding.WorkManagerHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.core.WrapperDispatcher

import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.EventLoggers
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.elritix.data.SystemRepository

import dao.ErrorLogger

import config.AppInfo

import core.AppStartup
import core.ImageLoaderFactory

import app.popup.model.UserActionDialogData

import group.deny.app.analytics.SensorsAnalytics
import group.deny.english.injection.RepositoryProvider
import group.deny.platform_api.PlatformManager
import theme.ThemeFactory

import app.cache.TaggedHolder as Backpressure

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.feedback.data.AppConfig

import group.deny.app.data.worker.ClearUserActionDialogDataWorker

import network.BaseUrlConfig

import offline.H5OfflineConfig

import org.json.JSONObject

import text.TextFormatter

import theme.ThemeSharedPreferenceCache

import group.deny.app.analytics.AnalyticsTracker

import util.DisplayUtils


class FoxnovelApp : Application(), androidx.work.Configuration.Provider {
    var reporter: UserActionDialogData? = null
    /** The user-action pops that ActionDialogWorker stored in reporter. */
    val userActionDialogData: UserActionDialogData? get() = reporter
    var pushHelper: AppConfig? = null
    // WorkManager starts on demand with the default configuration when no startup provider did.
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().build()

    /**
     * Shared by the deep-link methods and the event subscriber. postValue lets any thread write
     * it, and LiveData keeps only the newest URI until an observer reads it.
     */
    val lifecycleRegistry = LinkLiveData()

    /** The deferred deep links as they arrive; it also keeps the interstitial ad policy and config of the last ad policy change. */
    class LinkLiveData : MutableLiveData<Uri?>() {
        var adPolicy: Any? = null
        var adConfig: Any? = null

        // Replaces policy and config together, so the two fields always come from the same event.
        fun updateAdPolicy(policy: Any, config: Any) {
            adPolicy = policy
            adConfig = config
        }
    }

    /** The deferred deep links as they arrive (lifecycleRegistry as a Flow). */
    val onDeepLinkReceived: Flow<Uri?> get() = lifecycleRegistry.asFlow()

    /**
     * Read on first use. That must come after RepositoryProvider.inject in onCreate, because
     * RepositoryProvider.shelfStore is set there.
     */
    private val systemRepository: SystemRepository by lazy {
        RepositoryProvider.shelfStore
    }

    /**
     * Set only on the first open. Otherwise these stay null, and the ?. unregister calls in
     * onTerminate and openFirebaseDeeplink do nothing.
     */
    private var deferredDeeplinkPrefs: SharedPreferences? = null
    /**
     * Makes openFirebaseDeeplink act at most once per process, whether the link came from the
     * initial read or from the listener.
     */
    private var deeplinkHandled: Boolean = false
    private var deeplinkListener: DeepLinkPreferenceListener? = null

    override fun onCreate() {
        super.onCreate()

        FacebookSdk.setAutoLogAppEventsEnabled(true)

        TextFormatter.primaryHandler = { schedule() }
        TextFormatter.secondaryHandler = { schedule() }
        DisplayUtils.colorProvider = { determineColor() }

        RepositoryProvider.inject(this)

        if (AnalyticsTracker.channelEnabled) {
            val channel = getSharedPreferences("channel", MODE_PRIVATE)
            // channelId is the stored "fc" value, or "1" when none is stored.
            val channelId = channel.getString("fc", "1")!!.let {
                if (it == "1") {
                    "1"
                } else {
                    it
                }
            }

            AnalyticsTracker.channel =
                channelId
            // Reads back what updateMediaSource wrote on an earlier launch, or an empty string
            // before that.
            AnalyticsTracker.mediaSource = channel.getString("media_source", "")

            RepositoryProvider.setChannel(AnalyticsTracker.channel)
            RepositoryProvider.setMediaSource(AnalyticsTracker.mediaSource)
        }

        // If the package lookup fails, the stack trace is printed and versionName keeps whatever
        // value it had.
        try {
            val pInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            AnalyticsTracker.versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // These defaults are written over the selected theme on every launch: 16sp text, 8dp and
        // 10dp padding, night mode and volume-key paging off.
        ThemeFactory.option = ThemeFactory.select(ThemeSharedPreferenceCache.get("")).apply {
            textSize = DisplayUtils.sp(16f).toInt()
            paddingLeft = DisplayUtils.dp(8)
            paddingTop = DisplayUtils.dp(10)
            nightMode = false
            volumeKeyPaging = false
        }

        val applicationContext = applicationContext.applicationContext
        // Stored globally before the WorkManagerHelper calls below and in updateChannel and
        // initPush use it.
        WorkManagerHelper.workManager = WorkManager.getInstance(applicationContext)

        AppsFlyerLib.getInstance().init(
            getResources().getString(R.string.appsflyer_dev_key),
            WrapperDispatcher(this),
            getApplicationContext()
        )

        AppsFlyerLib.getInstance().start(this)

        AppsFlyerLib.getInstance().subscribeForDeepLink(AppDeepLinkListener(this))

        AppLinkData.fetchDeferredAppLinkData(
            applicationContext,
            AppDeepLinkListener(this)
        )

        // The stored deep link is read before the listener is registered, so a value written
        // before launch is handled. The listener covers a value that arrives later, and
        // deeplinkHandled stops a second delivery.
        if (systemRepository.coreStore.isFirstOpen()) {
            deferredDeeplinkPrefs =
                applicationContext.getSharedPreferences("google.analytics.deferred.deeplink.prefs", MODE_PRIVATE)

            deferredDeeplinkPrefs?.getString("deeplink", "").let {
                if (!it.isNullOrEmpty()) {
                    openFirebaseDeeplink(it)
                }
            }

            deeplinkListener =
                DeepLinkPreferenceListener(this)
            deferredDeeplinkPrefs?.registerOnSharedPreferenceChangeListener(deeplinkListener)
        }

        // Must be set before the package-time check below reads mPreferences2.
        ErrorLogger.mPreferences = getSharedPreferences("global_pref", MODE_PRIVATE)
        ErrorLogger.mPreferences2 = getSharedPreferences("global_pref_2", MODE_PRIVATE)

        initSensors(this)

        AppStartup.init()
        initPush()

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        // Each event is tested against all three types separately, so the handling in one branch
        // does not stop the others.
        RepositoryProvider.subscribeEvent(object : Function1<Event, Unit> {
            override fun invoke(event: Event) {
                if (event is AdPolicyChangeEvent) {
                    // A null policy or config returns from invoke, so the event is dropped without
                    // calling updateAdPolicy.
                    lifecycleRegistry.updateAdPolicy(
                        (event.adPolicy.adPolicy ?: return), // 获取插屏广告策略
                        (event.adPolicy.adConfig ?: return) // 获取插屏广告配置
                    )
                }

                if (event is AccountFlowEvent) {
                    // REFILL pushes the refill flow and PAYMENT pushes the withdrawal flow. Any
                    // other flow type does nothing.
                    when (event.flowType) {
                        FlowType.REFILL -> {
                            AwtWsServiceImpl.access(object : Function1<AwtService, Unit> {
                                override fun invoke(awtService: AwtService) {
                                    awtService.pushRefillFlow()
                                }
                            })
                        }
                        FlowType.PAYMENT -> {
                            AwtWsServiceImpl.access(object : Function1<AwtService, Unit> {
                                override fun invoke(awtService: AwtService) {
                                    awtService.pushWithdrawalFlow()
                                }
                            })
                        }
                    }
                }

                if (event is PurchaseCompleteEvent) {
                    Races.access(object : Function1<Races, Unit> {
                        override fun invoke(invoke: Races) {
                            invoke.requestRace()
                        }
                    })
                }
            }
        })

        EventLoggers.appContext = this
        EventLoggers.fbLogger = Backpressure(this)
        EventLoggers.firebaseLogger = ImageLoaderFactory.create(this)

        // Queued as a new one-time request on every launch with clear_all set to false, not as
        // unique work.
        val workManager = WorkManager.getInstance(this)
        val requestBuilder = OneTimeWorkRequest.Builder(ClearUserActionDialogDataWorker::class.java)
        val inputData = Data.Builder().putAll(linkedMapOf<String, Any>("clear_all" to false)).build()
        inputData.toByteArray()
        requestBuilder.setInputData(inputData)
        val oneTimeWorkRequest = requestBuilder.build()
        workManager.enqueue(
            oneTimeWorkRequest
        )

        H5OfflineConfig.init(
            this,
            BaseUrlConfig.baseUrl,
            AppInfo.channel,
            AppInfo.deviceId,
            BaseUrlConfig.domainWhiteList,
            AppInfo.language,
            AppInfo.operatorInfo,
            AppInfo.timezone,
            AppInfo.userAgent
        )

        val pTime = ErrorLogger.mPreferences2
            .getLong("package_time", 0)

        // This is 300,000 ms. If package_time is 1,000,000, the check runs only once now is past
        // 1,300,000. On the first launch pTime is 0, so it runs at once. REPLACE cancels any
        // pending work of the same unique name, and the timestamp is saved when the work is
        // queued, not when it finishes.
        val configDuration = 1000 * 60 * 5
        // 五分钟检查一次包
        if (pTime + configDuration < System.currentTimeMillis()) {
            WorkManagerHelper.workManager.beginUniqueWork(
                "H5OfflineCheckWorker",
                ExistingWorkPolicy.REPLACE,
                WorkManagerHelper.createWorkRequest("H5OfflineCheckWorker", null)
            ).enqueue()
            ErrorLogger.mPreferences2
                .edit()
                .putLong(
                    "package_time",
                    System.currentTimeMillis()
                )
                .apply()
        }

        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here. After 5 seconds, a sync runs when lastSyncTime plus 30 is at or before
        // currentTime. For example, 100 + 30 - 130 = 0 triggers singleList, and 100 + 30 - 129 = 1
        // skips it. Any throwable is swallowed.
        Handler().postDelayed(
            {
                try {
                    val duration =
                        systemRepository.coreStore.lastSyncTime().plus(30) - systemRepository.coreStore.currentTime()
                    if (duration <= 0) {
                        systemRepository.singleList()
                    }
                } catch (e: Throwable) {
                }
            },
            5000
        )
    }

    /**
     * Android calls onTerminate only in emulated processes, so on devices the listener stays
     * registered for the life of the process.
     */
    override fun onTerminate() {
        super.onTerminate()
        deferredDeeplinkPrefs?.unregisterOnSharedPreferenceChangeListener(deeplinkListener)
    }

    fun updateChannel(source: String) {
        // Only the first call, as isFirstUpdateChannel decides, saves the channel, sets
        // from_channel once on the analytics profile and queues the app-id bind. Later calls do
        // nothing.
        if (systemRepository.coreStore.isFirstUpdateChannel()) {
            systemRepository.saveChannel(source)
            val properties = JSONObject()
            properties.put("from_channel", source)
            SensorsAnalytics.getInstance().profileSetOnce(properties)
            WorkManagerHelper.enqueueBindAppId()
        }
    }

    /** Keeps the attribution media source, which onCreate reads back on later launches. */
    fun updateMediaSource(source: String) {
        getSharedPreferences("channel", MODE_PRIVATE).edit().putString("media_source", source).apply()
        AnalyticsTracker.mediaSource = source
        RepositoryProvider.setMediaSource(source)
    }

    fun openOneLinkUrl(deeplink: String, source: String, isQuerySession: Boolean) {
        // An empty link returns before anything is posted or reported.
        if (deeplink.isEmpty()) return

        val uri = Uri.parse(deeplink)
            .buildUpon()
            .appendQueryParameter("auto_add_library", "true")
            .appendQueryParameter("ddl_media_source", source)
            .appendQueryParameter("ddl_type", "ddl_type_onelink")
            .build()
        val ndlPid = uri.getQueryParameter("ndl_pid") ?: source
        lifecycleRegistry.postValue(uri)

        // A query session skips the detailed OneLink event but still sends the "12000" report.
        if (!isQuerySession) {
            trackOneLink(uri, ndlPid) // 上报 OneLink 数据
        }

        AnalyticsTracker.report(
            applicationContext,
            "12000",
            ndlPid
        )
    }

    fun openFirebaseDeeplink(deeplink: String) {
        // Only the first non-empty link is used. After posting it, the preference listener is
        // removed, so later writes to the key are ignored.
        if (deeplink.isNotEmpty() && !deeplinkHandled) {
            deeplinkHandled = true
            val uri = Uri.parse(deeplink)
                .buildUpon()
                .appendQueryParameter("auto_add_library", "true")
                .appendQueryParameter("ddl_type", "ddl_type_firebase")
                .build()

            lifecycleRegistry.postValue(uri)

            deferredDeeplinkPrefs?.unregisterOnSharedPreferenceChangeListener(
                deeplinkListener
            )
        }
    }

    private fun initSensors(context: Context) {
        val dtId =
            systemRepository.coreStore.getDistinctId()
        // A stored distinct id starts analytics at once. Otherwise the advertising id is fetched
        // off the main thread and analytics starts on the main thread when it returns, with an
        // empty id if the lookup fails or gives null.
        if (!dtId.isBlank()) {
            SensorsAnalytics.init(context, dtId)
        } else {
            CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).launch {
                val id = withContext(Dispatchers.IO) {
                    try {
                        AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
                    } catch (e: Exception) {
                        // Advertising id is not available
                        ""
                    }
                }
                SensorsAnalytics.init(context, id)
            }
        }
    }

    /**
     * Registers the platform callback. Each token it receives is stored under its platform's key
     * before push registration is queued.
     */
    private fun initPush() {
        PlatformManager.init(this)
        // Tokens from other platform names are not stored, but WorkManagerHelper.enqueuePushRegister() is still called.
        PlatformManager.setPlatformInitCallback(this) { platform, token ->
            when (platform) {
                "Huawei" -> ErrorLogger.putString("hw_push_token", token)
                "Google" -> ErrorLogger.putString("fcm_token", token)
            }
            WorkManagerHelper.enqueuePushRegister()
        }
    }

    /** Saves the attribution channel (updateChannel) under the name the posted task androidx.work.PostedTask (mode 21) calls. */
    fun initPlatform(channel: String) = updateChannel(channel)

    /** The main-thread handler that text layout work is posted to (TextFormatter's handlers). */
    fun schedule(): Handler = Handler(mainLooper)

    /** The theme's primary text colour, for views that draw their own text (DisplayUtils). */
    fun determineColor(): Int {
        // The attribute array is recycled in finally even if getColor throws. Black is returned
        // when the theme does not resolve the attribute to a colour.
        val attrs = theme.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        try {
            return attrs.getColor(0, android.graphics.Color.BLACK)
        } finally {
            attrs.recycle()
        }
    }

    companion object Helpers {
        /** The companion itself, as CallbackAdapter (type 26) reads it before invoking. */
        val baseValue: Helpers get() = this

        /**
         * Copies only ndl_ parameters with non-blank values, then sets media_source to ndlPid. For
         * example, "?ndl_pid=x&ndl_c=&ndl_af=y" gives {ndl_pid=x, ndl_af=y, media_source=x}, and
         * ndl_c is dropped because it is blank.
         */
        fun trackOneLink(uri: Uri, ndlPid: String) {
            val map: MutableMap<String, String> = mutableMapOf<String, String>()

            for (name in uri.getQueryParameterNames()) {
                if (name.startsWith("ndl_")) {
                    val value = uri.getQueryParameter(name)
                    if (!value.isNullOrBlank()) {
                        map.put(name, value)
                    }
                }
            }
            map.put("media_source", ndlPid)
            SensorsAnalytics.track("onelink", map)
        }
    }


}
