package app.cache

import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import com.airbnb.lottie.network.FileExtension
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.facebook.FacebookSdk
import com.google.android.gms.internal.ads.zzcat
import com.google.android.gms.internal.ads.zzfzp
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.common.collect.ImmutableMap
import com.tencent.mmkv.MMKV
import com.elritix.common.network.ApiClient
import com.elritix.data.cache.CacheClient
import com.elritix.data.comment.database.AppDatabase
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.ReminderBookListModel
import com.elritix.data.network.model.ReminderBookListModelJsonAdapter
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter
import com.elritix.domain.model.ActOperation
import d9.BaseStore
import deeplink.DeepLinkHandler
import gd.FreeOrderChapter
import gd.RecommendBook
import group.deny.app.analytics.SensorsAnalytics
import dao.ObjectHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderLayout
import net.lorrefen.foxnovel.app.main.MainNavigationListener
import net.lorrefen.foxnovel.app.rewards.mission.MissionListener
import org.json.JSONObject
import rd.ApiClientService
import retrofit2.HttpException

/**
 * Shared holder behind several small adapters and helpers; [kind] selects the role
 * and [target] holds the object that role works on.
 */
open class CacheHolder : androidx.core.view.c_2, androidx.profileinstaller.c_2,
    com.bumptech.glide.load.resource.bitmap.m_2, InstallReferrerStateListener, zzfzp<Any?>,
    k.j_2, o8.c_2, b5.b_2, se.i_2<Array<Any?>, Any?>, s3.g, EpoxyOnItemClickListener,
    MissionListener, androidx.core.view.a0_2, retrofit2.g<Any?> {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(o: Any?, i: Int) {
        this.kind = i
        this.target = o
    }

    fun putBoolean2(key: String, z: Boolean): Unit {
        BaseStore.instance().putBoolean(key, z)
    }

    fun removeWork(id: androidx.work.impl.model.j_2): androidx.work.impl.l_2? {
        return (target as LinkedHashMap<*, *>).remove(id) as androidx.work.impl.l_2?
    }

    @Suppress("UNCHECKED_CAST")
    fun removeWorkSpecs(workSpecId: String): List<androidx.work.impl.l_2> {
        val work = (target as MutableMap<androidx.work.impl.model.j_2, androidx.work.impl.l_2>)
        val map = LinkedHashMap<androidx.work.impl.model.j_2, androidx.work.impl.l_2>()
        // Matches are collected first and removed afterwards, because removing from the map while
        // iterating its entries would throw ConcurrentModificationException.
        for (entry in work.entries) {
            if (entry.key.a == workSpecId) {
                map.put(entry.key, entry.value)
            }
        }
        for (j in map.keys) {
            work.remove(j)
        }
        // The removed wrappers come back in the map's iteration order; the list is empty when
        // nothing matches.
        return map.values.toList()
    }

    fun resolveTypeVariable(variable: TypeVariable<*>, table: com.google.common.reflect.f): Type {
        val key = com.google.common.reflect.g(variable)
        val type = (target as ImmutableMap<*, *>)[key] as Type?
        if (type == null) {
            val bounds = variable.bounds
            if (bounds.isEmpty()) {
                return variable
            } else {
                val types = com.google.common.reflect.j_2(table).c(bounds)
                if (com.google.common.reflect.v_2.a && bounds.contentEquals(types)) {
                    return variable
                }
                return com.google.common.reflect.z_2.e(variable.genericDeclaration, variable.name, *types)
            }
        } else {
            // A mapped type is itself resolved against the table, so mappings can chain.
            return com.google.common.reflect.j_2(table).b(type)
        }
    }

    fun saveActOperationList(l: Long, i1: Int, i2: Int, model: ActOperationListModel): Unit {
        val language = getLanguage()
        val adapter = ActOperationListModelJsonAdapter((target as CacheClient).getSerializer())
        val str = adapter.toJson(model)
        // The timestamp is stored before the payload. Keys look like "en:1-2:act_operation_time"
        // for language "en", i1 = 1 and i2 = 2.
        putLong(l, language + ":" + i1 + "-" + i2 + ":act_operation_time")
        putString2(language + ":" + i1 + "-" + i2 + ":act_operation", str)
    }

    fun saveChapterDetail(i1: Int, model: ChapterDetailModel): Unit {
        val adapter = ChapterDetailModelJsonAdapter((target as CacheClient).getSerializer())
        val chapterMmkv = CacheClient.chapterMmkv(i1)
        val str = adapter.toJson(model)
        chapterMmkv.k(model.id.toString(), str)
    }

    fun saveParagraphs(i1: Int, i2: Int, data: Map<*, *>, l: Long, i3: Int): Unit {
        val mmkv: MMKV = MMKV.mmkvWithID("book:" + i1 + ":chapter:paragraph")
        mmkv.k(i2.toString(), JSONObject(data).toString())
        // For example, book 7, chapter 3 and i3 = 1 give "book:7:chapter:3:comments_time:1". The
        // paragraphs themselves are keyed by chapter only.
        putLong(l, "book:" + i1 + ":chapter:" + i2 + ":comments_time:" + i3)
    }

    fun saveReminderBookList(model: ReminderBookListModel, i: Int): Unit {
        val adapter = ReminderBookListModelJsonAdapter((target as CacheClient).getSerializer())
        val str = adapter.toJson(model)
        putString2("reminder_book_list_" + i, str)
    }

    fun saveShieldChapters(i1: Int, list: List<Number>): Unit {
        val moshi = (target as CacheClient).getSerializer()
        val ids = list.map { it.toInt() }
        val str = ObjectHolder.toJsonList(moshi, java.lang.Integer::class.java, ids)
        putString2("shield_chapters:" + i1, str)
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrCreateWork(id: androidx.work.impl.model.j_2): androidx.work.impl.l_2 {
        val work = (target as MutableMap<androidx.work.impl.model.j_2, androidx.work.impl.l_2>)
        var workWrapper = work.get(id)
        // Repeated calls with the same id return the same wrapper instance.
        if (workWrapper == null) {
            workWrapper = androidx.work.impl.l_2(id)
            work.put(id, workWrapper)
        }
        return workWrapper
    }

    @Throws(IOException::class)
    fun writeCacheFile(s: String, stream: InputStream, extension: FileExtension): File {
        // Writes under the temporary name (isTemp = true); findCachedFile only looks up the final
        // names.
        val s2 = cacheFileName(s, extension, true)
        val dir = getNetworkCacheDir()
        val file = File(dir, s2)
        // use() closes both streams, the input stream included, even when a read or write throws.
        stream.use { localInputByteStream ->
            FileOutputStream(file).use { next ->
                val byteArray = ByteArray(1024)
                while (true) {
                    val i = localInputByteStream.read(byteArray)
                    if (i == -1) break
                    next.write(byteArray, 0, i)
                }
                next.flush()
            }
        }
        return file
    }

    fun getSection(): Int {
        return getInt(-1, "section")
    }

    fun getShieldChapters(i1: Int): List<Int> {
        val string = getString("shield_chapters:" + i1, "")
        // A missing or blank entry and a payload that parses to null both give an empty list.
        if (string.isBlank()) {
            return emptyList()
        } else {
            val ids = ObjectHolder.fromJsonList((target as CacheClient).getSerializer(), java.lang.Integer::class.java, string)
            return ids?.map { it.toInt() } ?: emptyList()
        }
    }

    fun getUserVipOwner(key: String): UserVipOwnerModel? {
        val string = getString(key, "")
        val adapter = UserVipOwnerModelJsonAdapter((target as CacheClient).getSerializer())
        // A blank entry returns null without parsing.
        return if (!string.isBlank()) adapter.fromJson(string) else null
    }

    fun getNetworkCacheDir(): File {
        val dir = (target as androidx.work.impl.q_2)
        val file = File(dir.a.getCacheDir(), "lottie_network_cache")
        // A plain file at the directory path would make mkdirs fail, so it is deleted first. This
        // runs on every call.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun putLong(l: Long, key: String): Unit {
        BaseStore.instance().putLong(l, key)
    }

    fun putString2(key: String, value: String): Unit {
        BaseStore.instance().putString(key, value)
    }

    fun getLanguage(): String {
        return getString("system:lang", "")
    }

    fun getCachedCatalog(i: Int): List<Any?>? {
        val client = (target as CacheClient)
        val str = CacheClient.catalogMmkv(i).f(i.toString())
        // Null means no catalog is stored for this id.
        if (str == null) {
            return null
        } else {
            return SimpleBookCatalogModelJsonAdapter(client.getSerializer()).fromJson(str)?.chapters
        }
    }

    fun findCachedFile(s: String): File? {
        // The first existing match wins, checked in the order JSON, ZIP, GZIP.
        var file = File(getNetworkCacheDir(), cacheFileName(s, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        file = File(getNetworkCacheDir(), cacheFileName(s, FileExtension.ZIP, false))
        if (file.exists()) {
            return file
        } else {
            file = File(getNetworkCacheDir(), cacheFileName(s, FileExtension.GZIP, false))
            if (file.exists()) {
                return file
            }
            return null
        }
    }

    fun createNodeInfo(virtualViewId: Int): k0.e_2? {
        return null
    }

    fun findFocusedNode(focus: Int): k0.e_2? {
        return null
    }

    fun performNodeAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    constructor(fxApp: FoxnovelApp) {
        this.kind = 6
        val packageName = fxApp.getPackageName()
        // The database file is named after the package, for example "<package>.comment.db".
        val builder = androidx.room.f.c(fxApp, AppDatabase::class.java, packageName + ".comment.db")
        builder.c()
        this.target = builder.b() as AppDatabase
    }

    constructor(i: Int) {
        this.kind = i
        // Kinds not listed here, including ones reached through the (o, i) constructor's
        // delegates, get a LinkedHashMap only when this constructor is used. Kind 15 leaves target
        // null.
        when (i) {
            5 -> target = ArrayDeque<Any?>()
            8 -> {
                val sharedPreferences: SharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                androidx.work.impl.model.f(11)
                target = sharedPreferences
            }
            13 -> target = ImmutableMap.of<Any, Any>()
            15 -> {
            }
            20 -> target = if (Build.VERSION.SDK_INT >= 26) k0.g(this) else k0.f(this)
            26 -> target = LinkedHashSet<Any?>()
            else -> target = LinkedHashMap<Any?, Any?>()
        }
    }

    override fun onClick(i1: Int, o: Any?, s: String?, l: ItemSensorData?): Unit {
        val freeOrderLayout = (target as FreeOrderLayout)
        // Unknown codes, and payloads of the wrong type, are ignored without any effect.
        when (i1) {
            1 -> {
                if (o is String) {
                    DeepLinkHandler()
                    val context = freeOrderLayout.getContext()
                    DeepLinkHandler.handle(context, o, "library")
                    SensorsAnalytics.instance().track("free_appiontment_click")
                }
            }
            2 -> {
                if (o is ActOperation) {
                    DeepLinkHandler()
                    val context = freeOrderLayout.getContext()
                    DeepLinkHandler.handle(context, o.url, "library")
                    SensorsAnalytics.trackOperationClick(o.id.toString(), o.popPosition.toString(), o.eventId, o.groupId.toString())
                }
            }
            3 -> {
                if (o is Pair<*, *>) {
                    val book = o.first as RecommendBook
                    val str = o.second as String
                    val context = freeOrderLayout.getContext()
                    val bookId = book.bookId
                    // The last argument is the mask of arguments left at their default values.
                    com.google.android.gms.measurement.internal.a0_2.m(context, bookId, 0, "library", 20)
                    SensorsAnalytics.trackBookClick(
                        l?.itemPosition ?: 0, l?.itemIndex ?: 0, l?.sourceId, "library", bookId.toString(), l?.tag, 448)
                }
            }
            4 -> {
                if (o is FreeOrderChapter) {
                    val waitRead = o.status == "wait_read"
                    val book = o.bookId
                    // A chapter still waiting to be read opens the book at chapter 0 and triggers
                    // the layout's pending refresh. Otherwise the stored chapter is opened.
                    if (waitRead) {
                        val context = freeOrderLayout.getContext()
                        com.google.android.gms.measurement.internal.a0_2.m(context, book, 0, "library", 16)
                        val refresh = freeOrderLayout._pendingRefreshListener
                        refresh.invoke()
                    } else {
                        val context = freeOrderLayout.getContext()
                        com.google.android.gms.measurement.internal.a0_2.m(context, book, o.chapterId, "library", 16)
                    }
                }
            }
            5 -> {
                if (o is String) {
                    DeepLinkHandler()
                    val context = freeOrderLayout.getContext()
                    DeepLinkHandler.handle(context, o, "library")
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun f(call: retrofit2.d_2<Any?>, t: Throwable): Unit {
        val continuation = (target as kotlinx.coroutines.h_2<Any?>)
        continuation.resumeWith(Result.failure(t))
    }

    @Suppress("UNCHECKED_CAST")
    override fun i(call: retrofit2.d_2<Any?>, response: retrofit2.m0_2<Any?>): Unit {
        val isSuccessful = response.a.d()
        val continuation = (target as kotlinx.coroutines.h_2<Any?>)
        if (isSuccessful) {
            val body = response.b
            // A successful response with no body fails the continuation with an error naming the
            // service method, taken from the Invocation tag on the request. The !! throws if that
            // tag is absent.
            if (body == null) {
                val request = call.u0()
                val invocation = retrofit2.q_2::class.java.cast((request.f as Map<*, *>)[retrofit2.q_2::class.java])!!
                val e = KotlinNullPointerException("Response from " + invocation.a.name + "."
                        + invocation.c.name + " was null but response body type was declared as non-null")
                continuation.resumeWith(Result.failure(e))
            } else {
                continuation.resumeWith(Result.success(body))
            }
        } else {
            // Responses that are not successful fail with HttpException, which carries the
            // response.
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun get(): Any {
        when (kind) {
            // Kind 16 builds the datatransport store. Every other kind expects target to be a
            // Context and returns its ConnectivityManager.
            16 -> {
                val context = (target as ic.k_2).a as Context
                return g5.k_2(context, "com.google.android.datatransport.events", g5.k_2.d)
            }
            else -> return (target as Context).getSystemService("connectivity") as ConnectivityManager
        }
    }

    override fun read(bs: ByteArray, i: Int): Int {
        val buffer = (target as ByteBuffer)
        val count = Math.min(i, buffer.remaining())
        // A request for zero bytes also lands here and reports end of stream, the same as an empty
        // buffer.
        if (count == 0) {
            return -1
        } else {
            // Always fills bs from offset 0.
            buffer.get(bs, 0, count)
            return count
        }
    }

    override fun skip(l: Long): Long {
        val buffer = (target as ByteBuffer)
        // Clamped to what remains, so skipping past the end stops at the limit and reports the
        // shorter count. The Int conversion is exact because remaining() is an Int.
        val count = minOf(buffer.remaining().toLong(), l).toInt()
        (buffer as Buffer).position(buffer.position() + count)
        return count.toLong()
    }

    fun getLong(key: String): Long {
        return BaseStore.instance().getLong(key)
    }

    @Throws(DefaultImageHeaderParser.Reader.EndOfFileException::class)
    override fun getUInt16(): Int {
        // Big-endian: the first byte read is the high byte, so 0x12 then 0x34 gives 0x1234. Throws
        // if fewer than two bytes remain.
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()
    }

    @Throws(DefaultImageHeaderParser.Reader.EndOfFileException::class)
    override fun getUInt8(): Short {
        val buffer = (target as ByteBuffer)
        if (buffer.remaining() < 1) {
            throw DefaultImageHeaderParser.Reader.EndOfFileException()
        } else {
            val value = buffer.get()
            // Masking turns the signed byte into 0..255; for example byte -1 becomes 255.
            return (value.toInt() and 0xff).toShort()
        }
    }

    override fun build(): androidx.core.view.f {
        val builder = (target as ContentInfo.Builder)
        return androidx.core.view.f(ContentInfoWrapper(builder.build()))
    }

    override fun c(bundle: Bundle?): Unit {
        androidx.core.os.j_2.u(target as ContentInfo.Builder, bundle)
    }

    override fun d(uri: Uri?): Unit {
        androidx.core.os.j_2.t(target as ContentInfo.Builder, uri)
    }

    override fun g(flags: Int): Unit {
        androidx.core.os.j_2.s(target as ContentInfo.Builder, flags)
    }

    override fun b(code: Int, data: Serializable?): Unit {
        if (code == 6 || code == 7 || code == 8) {
            val error = data as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun e(menu: k.l_2): Unit {
    }

    override fun onInstallReferrerServiceDisconnected(): Unit {
    }

    override fun a(menu: k.l_2, item: MenuItem): Boolean {
        val navigationView: NavigationBarView = (target as BottomNavigationView)
        // Reselecting the current tab goes to selectTab and is consumed. A new selection shows the
        // matching fragment and returns false. Tab indices: library 0, discover 1, ranking 2, mine
        // 3.
        if (navigationView.f != null && item.getItemId() == navigationView.getSelectedItemId()) {
            val listener = navigationView.f
            val activity = (listener as MainNavigationListener).activity
            when (item.getItemId()) {
                R.id.navigation_discover -> {
                    activity.selectTab(1)
                }
                R.id.navigation_library -> {
                    activity.selectTab(0)
                }
                R.id.navigation_mine -> {
                    activity.selectTab(3)
                }
                R.id.navigation_ranking -> {
                    activity.selectTab(2)
                }
            }
            return true
        } else {
            val listener = navigationView.e
            if (listener != null) {
                val activity = (listener as MainNavigationListener).activity
                when (item.getItemId()) {
                    R.id.navigation_discover -> {
                        activity.showFragment(activity.tabs[1])
                    }
                    R.id.navigation_library -> {
                        activity.showFragment(activity.tabs[0])
                    }
                    R.id.navigation_mine -> {
                        activity.showFragment(activity.tabs[3])
                    }
                    R.id.navigation_ranking -> {
                        activity.showFragment(activity.tabs[2])
                    }
                }
                return false
            } else {
                return false
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Array<Any?>): Any? {
        // The array must hold exactly three values, passed in order to the three-argument
        // function.
        if (o.size != 3) {
            throw IllegalArgumentException("Array of size 3 expected but got " + o.size)
        } else {
            val value = o[0]
            val value1 = o[1]
            val value2 = o[2]
            return (target as se.h_2<Any?, Any?, Any?, Any?>).a(value, value1, value2)
        }
    }

    override fun j(view: View, b: androidx.core.view.b2_2): androidx.core.view.b2_2 {
        val collapsingToolbarLayout = (target as CollapsingToolbarLayout)
        var windowInsetsCompat: androidx.core.view.b2_2? = null
        // Insets are kept only when the layout fits system windows; otherwise the stored value
        // becomes null.
        if (collapsingToolbarLayout.fitsSystemWindows) {
            windowInsetsCompat = b
        }
        // Layout is requested only when the stored insets actually change.
        if (!Objects.equals(collapsingToolbarLayout.A, windowInsetsCompat)) {
            collapsingToolbarLayout.A = windowInsetsCompat
            collapsingToolbarLayout.requestLayout()
        }
        return b.a.c()
    }

    override fun onInstallReferrerSetupFinished(i1: Int): Unit {
        if (n4.a_2.b(this)) {
            return
        } else {
            val installReferrerClient = (target as InstallReferrerClient)
            var referrerDetails: ReferrerDetails? = null
            try {
                // Code 0 reads the referrer. Code 2 only marks the referrer as updated. Other
                // codes leave the flag unset.
                if (i1 != 0) {
                    if (i1 == 2) {
                        val appEventsPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        appEventsPreferences.putBoolean("is_referrer_updated", true).apply()
                    }
                } else {
                    try {
                        referrerDetails = (installReferrerClient.getInstallReferrer())
                    } catch (e: RemoteException) {
                        // A failed read returns before marking the referrer as updated and before
                        // ending the connection.
                        return
                    }
                    val installReferrer = referrerDetails!!.getInstallReferrer()
                    if (installReferrer != null) {
                        // The referrer string is stored only when it contains "fb" or "facebook";
                        // the updated flag is set either way.
                        if (installReferrer.contains("fb") || installReferrer.contains("facebook")) {
                            val appEventsPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                            appEventsPreferences.putString("install_referrer", installReferrer).apply()
                        }
                    }
                    val appEventsPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    appEventsPreferences.putBoolean("is_referrer_updated", true).apply()
                }
                try {
                    // A failure to end the connection is swallowed; anything else thrown in this
                    // block goes to n4.a_2.a.
                    installReferrerClient.endConnection()
                } catch (e: Exception) {
                    return
                }
                return
            } catch (e: Throwable) {
                n4.a_2.a(this, e)
                return
            }
        }
    }

    constructor(installReferrerClient: InstallReferrerClient, c: y8.c_2) : this(installReferrerClient, 9)

    constructor(client: ApiClient) {
        this.kind = 28
        this.target = client.create(ApiClientService::class.java)
    }

    constructor(b: CacheClient) : this(b, 14)

    constructor(threadFactory: lg.a_2) {
        this.kind = 22
        // Core size 0 with a SynchronousQueue: each task goes to an idle thread or a new one, the
        // thread count is unbounded, and idle threads end after 60 seconds.
        this.target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    /**
     * order() changes the caller's buffer as well as this holder's view of it.
     */
    constructor(b: ByteBuffer) : this(b.order(ByteOrder.BIG_ENDIAN), 7)

    constructor(clip: ClipData, i: Int) : this(androidx.core.os.j_2.j(clip, i), 1)

    override fun zza(): Any {
        val context = ((target as ic.l_2).b as ba.c_2).a as Context
        return com.google.android.play.core.appupdate.k_2(context)
    }

    override fun zza(throwable: Throwable): Unit {
        r5.k_2.B.g.zzu(throwable, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val generator = (target as com.google.android.gms.ads.nonagon.signalgeneration.b_2)
        x3.i_2.D(generator.m, generator.e, "sgf", android.util.Pair<String, String?>("sgf_reason", throwable.message))
        zzcat.zzh("Failed to initialize webview for loading SDKCore. ", throwable)
    }

    override fun zzb(o: Any?): Unit {
        val signals = o as com.google.android.gms.ads.nonagon.signalgeneration.i_2?
        zzcat.zze("Initialized webview successfully for SDKCore.")
    }

    fun getInt(i1: Int, key: String): Int {
        return BaseStore.instance().getInt(i1, key)
    }

    fun getBoolean(key: String, z: Boolean): Boolean {
        return BaseStore.instance().getBoolean(key, z)
    }

    fun getString(key: String, it: String): String {
        // Falls back to the default when the store returns null, so the result is never null.
        return BaseStore.instance().getString(key, it) ?: it
    }

    companion object {
        /** Builds a cache file name from [url]; names that are too long are replaced by their MD5 hex digest. */
        @JvmStatic
        fun cacheFileName(url: String, extension: FileExtension, isTemp: Boolean): String {
            // The name is "lottie_cache_" + name + suffix, so the cap keeps it at 255 characters
            // or fewer. With ".json" (5 characters) the cap is 237, and 13 + 237 + 5 = 255.
            val suffix = if (isTemp) extension.tempExtension() else extension.extension
            var name = url.replace(Regex("\\W+"), "")
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the name is cut to the cap instead, so two long URLs with the
                    // same prefix map to the same file.
                    name = name.substring(0, maxLength)
                    return "lottie_cache_" + name + suffix
                }
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (b in bytes) {
                    // %02x on a Byte gives two digits even for negative bytes, so the 16-byte
                    // digest always becomes a 32-character name.
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return "lottie_cache_" + name + suffix
        }
    }
}
