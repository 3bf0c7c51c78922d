package app.core

import accessibility.ViewCommand
import ads.AdClientConfig
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.a0_2
import androidx.core.view.b2_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.model.n_2
import app.framework.common.ui.reader_group.sameauthor.CallableAdapter
import billing.BillingContext
import cache.DiskCacheSource
import com.android.billingclient.api.c0_2
import com.appsflyer.AppsFlyerConversionListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.k_2
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.bumptech.glide.load.resource.bitmap.m_2
import com.facebook.g0_2
import com.facebook.s_2
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzcbg
import com.google.android.gms.internal.ads.zzfrc
import com.google.android.gms.internal.ads.zzfrd
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.measurement.internal.b0_2
import com.google.firebase.crashlytics.internal.common.j_2
import com.google.firebase.crashlytics.internal.common.l_2
import com.google.firebase.crashlytics.internal.common.y_2
import com.elritix.data.database.DatabaseMigration
import com.elritix.data.drawer.cache.LoginIntentFactory
import encoding.JsonEncoderConfig
import encoding.JsonWriterContext
import functions.Mapper
import group.deny.ad.core.database.AppDatabase
import group.deny.app.analytics.AnalyticsTracker
import inject.InstanceSource
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.net.URLDecoder
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.regex.Pattern
import app.feedback.data.BannerItem
import navigation.TagNavigator
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.home.HomePageItem
import net.lorrefen.foxnovel.app.home.channel.ChannelRecommendFragment
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import pools.ObjectFactory
import report.EventReporter
import deeplink.DeepLinkHandler
import runtime.ContextFactory
import support.ContextModule
import support.InstancePool
import tasks.FailureListener
import transition.DefaultTransition
import transition.EmptyTransition
import transition.TransitionProvider
import transition.ViewTransition
import widget.InsetsLayout
import work.EventRunnable

/**
 * Each method casts delegate to the type it needs, so an instance built for one role throws
 * ClassCastException if a method for another role is called on it.
 */
open class WrapperDispatcher(@JvmField var delegate: Any?) :
    InstanceSource,
    ViewCommand,
    ObjectFactory,
    m_2,
    zzfrd,
    com.google.android.material.button.a_2,
    FailureListener,
    Mapper,
    a0_2,
    AppsFlyerConversionListener,
    EpoxyOnItemClickListener, TransitionProvider {


    constructor() : this(null as Any?)

    constructor(context: Context, i: Int) : this(null as Any?) {
        when (i) {
            17 -> {
                val metaData = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData
                // Falls back to Bundle.EMPTY when the manifest has no meta-data, so
                // getSessionsEnabled returns null instead of failing.
                delegate = metaData ?: Bundle.EMPTY
            }

            else -> {
                delegate = BillingContext(context, 5)
            }
        }
    }

    constructor(storeContext: BillingContext) : this(storeContext.payload as zzai)

    constructor(i: Int) : this(null as Any?) {
        // 19 selects a HashMap, and any other value a HashSet.
        delegate = when (i) {
            19 -> HashMap<Any, Any>()
            else -> HashSet<Any>()
        }
    }

    constructor(context: FoxnovelApp, i: Int) : this(null as Any?) {
        when (i) {
            // The ad database gets no migrations, unlike the main database below.
            20 -> {
                val room =
                    androidx.room.f.c(context, AppDatabase::class.java, context.packageName + ".ad.db")
                room.c()
                delegate = room.b()
            }

            else -> {
                // Each DatabaseMigration steps the schema up by one version, and together they
                // form an unbroken chain from 5 to 33. A new schema version needs one more link at
                // the end, added to room as well.
                val getHomeSubjectEntity = DatabaseMigration(5, 6, 23)
                val modifyBookShelfSentAmount = DatabaseMigration(6, 7, 24)
                val modifyReaderRecentUpdateTime = DatabaseMigration(7, 8, 25)
                val modifyTagBookListFilterParams = DatabaseMigration(8, 9, 26)
                val addReaderStableFlag = DatabaseMigration(9, 10, 27)
                val addReaderChapterDownloadFlag = DatabaseMigration(10, 11, 0)
                val addBookListFilterUpdateStatusColumn = DatabaseMigration(11, 12, 1)
                val newTable = DatabaseMigration(12, 13, 2)
                val addResetLimitTimeColumn = DatabaseMigration(13, 14, 3)
                val addTipsTable = DatabaseMigration(14, 15, 4)
                val udpateReaderRecentRead = DatabaseMigration(15, 16, 5)
                val addUnreadBadge = DatabaseMigration(16, 17, 6)
                val addPriceColumn = DatabaseMigration(17, 18, 7)
                val removeBookStatus = DatabaseMigration(18, 19, 8)
                val removeRecentListImpression = DatabaseMigration(19, 20, 9)
                val addReaderEndageType = DatabaseMigration(20, 21, 10)
                val modifyBookshelfSentAmount = DatabaseMigration(21, 22, 11)
                val createRecentRead = DatabaseMigration(22, 23, 12)
                val modifyBookRead = DatabaseMigration(23, 24, 13)
                val addShelfHomeRecommend = DatabaseMigration(24, 25, 14)
                val removeRecentReadBook = DatabaseMigration(25, 26, 15)
                val addShelfUpdateSignInfoTable = DatabaseMigration(26, 27, 16)
                val createBookTagTable = DatabaseMigration(27, 28, 17)
                val createBookTagListFilter = DatabaseMigration(28, 29, 18)
                val addAuthorTable = DatabaseMigration(29, 30, 19)
                val addChapterTagFilter = DatabaseMigration(30, 31, 20)
                val addHasGiftColumn = DatabaseMigration(31, 32, 21)
                val createMessageSendReportTable = DatabaseMigration(32, 33, 22)
                val room = androidx.room.f.c(
                    context,
                    com.elritix.data.database.AppDatabase::class.java,
                    context.packageName + ".db"
                )
                // These are added in version order, matching the chain above.
                room.a(getHomeSubjectEntity)
                room.a(modifyBookShelfSentAmount)
                room.a(modifyReaderRecentUpdateTime)
                room.a(modifyTagBookListFilterParams)
                room.a(addReaderStableFlag)
                room.a(addReaderChapterDownloadFlag)
                room.a(addBookListFilterUpdateStatusColumn)
                room.a(newTable)
                room.a(addResetLimitTimeColumn)
                room.a(addTipsTable)
                room.a(udpateReaderRecentRead)
                room.a(addUnreadBadge)
                room.a(addPriceColumn)
                room.a(removeBookStatus)
                room.a(removeRecentListImpression)
                room.a(addReaderEndageType)
                room.a(modifyBookshelfSentAmount)
                room.a(createRecentRead)
                room.a(modifyBookRead)
                room.a(addShelfHomeRecommend)
                room.a(removeRecentReadBook)
                room.a(addShelfUpdateSignInfoTable)
                room.a(createBookTagTable)
                room.a(createBookTagListFilter)
                room.a(addAuthorTable)
                room.a(addChapterTagFilter)
                room.a(addHasGiftColumn)
                room.a(createMessageSendReportTable)
                room.c()
                delegate = room.b()
            }
        }
    }

    constructor(loggerImpl: com.facebook.appevents.i_2) : this(null as Any?) {
        delegate = loggerImpl
    }

    companion object {
        @JvmField
        @Volatile
        var instance: WrapperDispatcher? = null
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, length: Int): Int {
        val inputStream = delegate as InputStream
        var totalBytesRead = 0
        var bytesRead = 0
        // A single InputStream.read may return fewer bytes than asked, so reading repeats until
        // length bytes arrive or the stream ends. A short count is returned only at end of stream.
        while (totalBytesRead < length) {
            bytesRead = inputStream.read(buffer, totalBytesRead, length - totalBytesRead)
            if (bytesRead == -1) {
                break
            }
            totalBytesRead += bytesRead
        }
        // Throws only when the stream ended before any byte was read. If length is 0 the loop
        // never runs, bytesRead stays 0, and 0 is returned without throwing.
        if (totalBytesRead == 0 && bytesRead == -1) {
            throw EndOfFileException()
        }
        return totalBytesRead
    }

    @Throws(IOException::class)
    override fun getUInt8(): Short {
        val inputStream = delegate as InputStream
        val bite = inputStream.read()
        if (bite == -1) {
            throw EndOfFileException()
        }
        return bite.toShort()
    }

    @Throws(IOException::class)
    override fun getUInt16(): Int {
        // Reads two bytes big-endian, the first byte high, because Kotlin evaluates the calls left
        // to right and the infix calls group as (a shl 8) or b. Example: bytes 0x12 then 0x34 give
        // 0x1234 = 4660.
        return getUInt8().toInt() shl 8 or getUInt8().toInt()
    }

    @Throws(IOException::class)
    override fun skip(amount: Long): Long {
        if (amount < 0) {
            return 0
        }
        var toSkip = amount
        while (toSkip > 0) {
            val inputStream = delegate as InputStream
            // InputStream.skip may return 0 before the end of the stream, so one byte is read to
            // tell a stalled skip from end of stream. -1 stops the loop; any other value counts as
            // one skipped byte.
            val skipped = inputStream.skip(toSkip)
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    // EOF
                    break
                } else {
                    // Skipped to the next byte.
                    toSkip--
                }
            } else {
                toSkip -= skipped
            }
        }
        return amount - toSkip
    }

    fun serialize(obj: Any?): String {
        val out = StringWriter()
        try {
            val config = delegate as JsonEncoderConfig
            val context = JsonWriterContext(
                out,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            context.add(obj)
            context.close()
            context.writer.flush()
        } catch (ignored: IOException) {
        }
        return out.toString()
    }

    override fun apply(t: Any?): Any? {
        val zipper = (delegate as io.reactivex.internal.operators.single.d_2<Any?>).c as Mapper
        // The single value is wrapped in a one-element array for a zipper that takes an array. A
        // null result is rejected with the message below.
        val v = zipper.apply(arrayOf<Any?>(t))
        io.reactivex.internal.functions.b_2.b(v, "The zipper returned a null value")
        return v
    }

    override fun perform(view: View): Boolean {
        // The target page is taken from the view passed in, but the scroll runs on the pager held
        // by delegate. At page 0 this asks for page -1.
        val item: Int = (view as ViewPager2).currentItem - 1
        val viewPager = (delegate as n_2).d as ViewPager2
        if (viewPager.r) {
            viewPager.d(item, true)
        }
        // Always reports the command as handled, even when no scroll happened.
        return true
    }

    override fun get(): Any {
        // Each call builds a new ContextFactory.
        val context: Context = (delegate as ContextModule).context as Context
        val basePackagingInfo = b0_2(12)
        val deviceInfo = com.google.android.gms.measurement.internal.a0_2(12)
        return ContextFactory(context, basePackagingInfo, deviceInfo)
    }

    override fun build(dataSource: DataSource, isFirstResource: Boolean): ViewTransition {
        val loadStatus: ViewTransition
        // Memory-cache hits get no transition. Every other source shares one DefaultTransition,
        // created on first use and kept in delegate.
        if (dataSource == DataSource.MEMORY_CACHE) {
            loadStatus = EmptyTransition.instance
        } else {
            if (delegate == null) {
                delegate = DefaultTransition()
            }
            loadStatus = delegate as DefaultTransition
        }
        return loadStatus
    }

    override fun create(): Any {
        val jobFactory = delegate as com.bumptech.glide.load.engine.n_2
        return k_2(
            jobFactory.c as DiskCacheSource,
            jobFactory.d as InstancePool
        )
    }

    override fun j(view: View, insets: b2_2): b2_2 {
        val systemWindowInsets = insets.a()
        val layout = delegate as InsetsLayout
        // Left, top and right insets are applied and bottom is not. The insets are returned as
        // received, so they reach later handlers.
        layout.leftInset = systemWindowInsets
        layout.topInset = insets.b()
        layout.rightInset = insets.c()
        layout.applyInsets()
        return insets
    }

    override fun zza(zzfrc: zzfrc) {
        val bidder4 = delegate as c0_2
        // A non-empty value is stored only while the zzkv flag is off.
        if (!TextUtils.isEmpty(zzfrc.zzb())
            && !(AdClientConfig.instance.flags.zzb(zzbci.zzkv) as Boolean)
        ) {
            bidder4.b = zzfrc.zzb()
        }
        val zza = zzfrc.zza()
        // 8157 clears the stored state. 8152, 8153 and 8155 post events with an empty map, and
        // 8160–8162 post the code under "error". Any other code does nothing.
        if (zza != 8157) {
            var map: MutableMap<String?, String?>?
            when (zza) {
                8152 -> {
                    val hashMap: MutableMap<String?, String?> = HashMap()
                    zzcbg.zze.execute(EventRunnable(bidder4, 4, "onLMDOverlayOpened", hashMap))
                    return
                }

                8153 -> {
                    val hashMap: MutableMap<String?, String?> = HashMap()
                    zzcbg.zze.execute(EventRunnable(bidder4, 4, "onLMDOverlayClicked", hashMap))
                    return
                }

                8155 -> {
                    val hashMap: MutableMap<String?, String?> = HashMap()
                    zzcbg.zze.execute(EventRunnable(bidder4, 4, "onLMDOverlayClose", hashMap))
                    return
                }

                8160, 8161, 8162 -> {
                    map = HashMap()
                    map.put(
                        "error",
                        zzfrc.zza().toString()
                    )
                    zzcbg.zze.execute(EventRunnable(bidder4, 4, "onLMDOverlayFailedToOpen", map))
                }

                else -> {
                    return
                }
            }
        } else {
            bidder4.b = null
            bidder4.c = null
            bidder4.a = false
        }
    }

    override fun onClick(
        viewType: Int,
        data: Any?,
        action: String?,
        homePageItem: HomePageItem?,
    ) {
        val fragment = delegate as ChannelRecommendFragment
        // View types not listed here are ignored.
        when (viewType) {
            0 -> {
                if (data != null && data is String) {
                    // Ranking links get "&from=channel" appended. Example: ".../ranking/1?t=2"
                    // becomes ".../ranking/1?t=2&from=channel". Other links pass unchanged.
                    val targetUri =
                        if (Pattern.compile("/ranking/(.*+)")
                            .matcher(data)
                            .find()
                        ) "$data&${"from=channel"}"
                        else data
                    DeepLinkHandler()
                    val ctx = fragment.requireContext()
                    // When the router does not handle the link, the login screen opens with the
                    // source page and the target URI as extras.
                    if (!DeepLinkHandler.handle(ctx, targetUri, "channel")) {
                        val loginContext = fragment.requireContext()
                        fragment.startActivity(
                            LoginIntentFactory.createLoginIntent(loginContext).apply {
                                putExtra("source_page", "channel")
                                putExtra("login_uri", targetUri)
                            }
                        )
                    }
                }
            }

            1 -> {
                if (data != null && data is Pair<*, *>) {
                    // data is (bookId, position), both Strings. bookId.toInt() throws
                    // NumberFormatException if it is not numeric.
                    val bookId = data.first as String
                    val position = data.second as String
                    val params = mapOf("position" to position, "book_id" to bookId)
                    val ctx = fragment.requireContext()
                    com.google.android.gms.measurement.internal.a0_2.m(ctx, bookId.toInt(), 0, null, 28)
                    // The analytics ids come from homePageItem and default to 0 when it is null.
                    val bookIdInt = homePageItem?.bookId ?: 0
                    val bookListIdInt = homePageItem?.bookListId ?: 0
                    val zoneKey = homePageItem?.zoneKey
                    AnalyticsTracker.logBookClick(
                        bookIdInt,
                        bookListIdInt,
                        position,
                        "channel",
                        bookId,
                        zoneKey,
                        448,
                    )
                }
            }

            7 -> {
                if (data != null && data is BannerItem) {
                    DeepLinkHandler()
                    val ctx = fragment.requireContext()
                    val targetUrl = data.link

                    if (!DeepLinkHandler.handle(ctx, targetUrl, "channel")) {
                        val loginContext = fragment.requireContext()
                        fragment.startActivity(
                            LoginIntentFactory.createLoginIntent(loginContext).apply {
                                putExtra("source_page", "channel")
                                putExtra("login_uri", targetUrl)
                            }
                        )
                    }

                    AnalyticsTracker.logBannerClick(
                        data.id,
                        data.eventName,
                        data.eventLabel,
                        data.eventValue,
                    )
                }
            }

            8 -> {
                if (data != null && data is String) {
                    val targetTagId = data

                    TagNavigator.openTagBookList(fragment.requireContext(), targetTagId)
                }
            }

            9 -> {
                if (data != null && data is String) {
                    val targetUrl = data
                    DeepLinkHandler()
                    val ctx = fragment.requireContext()
                    if (!DeepLinkHandler.handle(ctx, targetUrl, "channel")) {
                        val loginContext = fragment.requireContext()
                        fragment.startActivity(
                            LoginIntentFactory.createLoginIntent(loginContext).apply {
                                putExtra("source_page", "channel")
                                putExtra("login_uri", targetUrl)
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        Objects.toString(conversionData) // log output
        // A null map is ignored. af_ddl must be a String, or the cast throws.
        conversionData?.let {
            val afDdl = it["af_ddl"]
            var mediaSource = ""
            val app = delegate as FoxnovelApp
            if (afDdl != null) {
                val deepLink = URLDecoder.decode(afDdl as String, "UTF-8")
                app.onDeepLink(deepLink, "", false)
                // On first launch with af_ddl the media source becomes "tiktok". A non-organic
                // first launch below replaces it.
                val isFirstLaunch: String = (it["is_first_launch"]?.toString() ?: "")
                if (isFirstLaunch == "true") {
                    app.updateMediaSource("tiktok")
                }
            }
            // True only for a first launch that AppsFlyer marks "Non-organic". Example:
            // is_first_launch "true", af_status "Non-organic", no media_source gives media source
            // "af".
            val isNonOrganic =
                (it["is_first_launch"]?.toString() ?: "") == "true" && it["af_status"] == "Non-organic"
            if (it["af_status"] != null && it["af_status"] == "Non-organic" && isNonOrganic) {
                mediaSource =
                    if (it["media_source"] != null && it["media_source"] is String) {
                        it["media_source"] as String
                    } else {
                        "af"
                    }
            }
            // First launch, Non-organic user
            if (isNonOrganic) {
                app.updateMediaSource(mediaSource)
                EventReporter.sendEvent(
                    app.applicationContext,
                    "12000",
                    mediaSource,
                )
                // deep_link_value is URL-decoded and then carries the media source as
                // ddl_media_source.
                if (it["deep_link_value"] != null) {
                    val uri = Uri.parse(URLDecoder.decode(it["deep_link_value"] as String, "UTF-8"))
                        .buildUpon()
                        .appendQueryParameter(
                            "ddl_media_source",
                            mediaSource,
                        )
                        .build()
                    FoxnovelApp.openDeepLink(uri, mediaSource)
                }
            }
        }
    }

    override fun onConversionDataFail(error: String?) {
    }

    override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
        // Same af_ddl handling as onConversionDataSuccess, without the media-source steps.
        if (conversionData != null && conversionData["af_ddl"] != null) {
            val deepLink = URLDecoder.decode(conversionData["af_ddl"], "UTF-8")
            (delegate as FoxnovelApp).onDeepLink(deepLink, "", false)
        }
    }

    override fun onAttributionFailure(s: String?) {
    }

    override fun onFailure(exception: Exception) {
        (delegate as kotlinx.coroutines.channels.g<Exception?>).k(exception)
    }

    fun getSessionsEnabled(): Boolean? =
        (delegate as Bundle).run {
            // Returns null when the key is absent, so "not set" stays distinct from false.
            if (!containsKey("firebase_sessions_enabled")) null else {
                getBoolean("firebase_sessions_enabled")
            }
        }

    fun logEvent(bundle: Bundle?, str: String?) {
        val uninitialized = s_2.a
        // The event is dropped unless g0_2.c() is true.
        if (g0_2.c()) {
            (delegate as com.facebook.appevents.i_2).g(bundle, str)
        }
    }

    fun handleUncaughtException(
        settingsProvider: com.google.firebase.crashlytics.internal.settings.c_2?,
        thread: Thread,
        ex: Throwable,
    ) {
        val controller = delegate as l_2
        // Locking on the controller serialises concurrent crash reports.
        synchronized(controller) {
            Objects.toString(ex)
            val str: String = thread.name
            val currentTimeMillis: Long = System.currentTimeMillis()
            val backgroundWorker = controller.e.a_4
            val j_2 =
                j_2(
                    controller,
                    currentTimeMillis,
                    ex,
                    thread,
                    settingsProvider
                )
            // The task is chained onto the worker's queue under its lock, so tasks run in the
            // order they were queued.
            val task = synchronized(backgroundWorker.b) {
                val next = backgroundWorker.c.chain(backgroundWorker.a_4, CallableAdapter(j_2, 5))
                backgroundWorker.c = next
                next
            }
            // Exceptions from y_2.a are dropped so that crash handling itself never throws.
            try {
                y_2.a(task)
            } catch (e: Exception) {
            }
        }
    }
}
