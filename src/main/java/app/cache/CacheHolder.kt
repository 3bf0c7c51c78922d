package app.cache

import androidx.room.Room
import com.tencent.mmkv.MMKV
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elritix.common.network.ApiClient
import com.elritix.data.cache.CacheClient
import com.elritix.data.comment.database.AppDatabase
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.ReminderBookListModel
import com.elritix.data.network.model.ReminderBookListModelJsonAdapter
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter
import com.elritix.domain.model.ActOperation
import store.BaseStore
import deeplink.DeepLinkHandler
import model.FreeOrderChapter
import model.RecommendBook
import group.deny.app.analytics.SensorsAnalytics
import dao.ObjectHolder
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderLayout
import org.json.JSONObject
import rd.ApiClientService

/**
 * Shared holder behind several small adapters and helpers; [kind] selects the role
 * and [target] holds the object that role works on.
 */
open class CacheHolder : EpoxyOnItemClickListener {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /** The cache client of a kind-14 holder. */
    val client: Any? get() = target

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /** putBoolean under the name the version check writes the A/B switch by. */
    fun putBoolean2(key: String, value: Boolean) = putBoolean(key, value)

    fun putBoolean(key: String, value: Boolean): Unit {
        BaseStore.getInstance().putBoolean(key, value)
    }

    fun saveActOperationList(time: Long, i1: Int, i2: Int, model: ActOperationListModel): Unit {
        val language = getLanguage()
        val adapter = ActOperationListModelJsonAdapter((target as CacheClient).serializer)
        val str = adapter.toJson(model)
        // The timestamp is stored before the payload. Keys look like "en:1-2:act_operation_time"
        // for language "en", i1 = 1 and i2 = 2.
        putLong(time, language + ":" + i1 + "-" + i2 + ":act_operation_time")
        putString(language + ":" + i1 + "-" + i2 + ":act_operation", str)
    }

    fun saveChapterDetail(bookId: Int, model: ChapterDetailModel): Unit {
        val adapter = ChapterDetailModelJsonAdapter((target as CacheClient).serializer)
        val chapterMmkv = CacheClient.chapterMmkv(bookId)
        val str = adapter.toJson(model)
        chapterMmkv.encode(model.id.toString(), str)
    }

    fun saveParagraphs(bookId: Int, chapterId: Int, data: Map<*, *>, time: Long, i3: Int): Unit {
        val mmkv: MMKV = MMKV.mmkvWithID("book:" + bookId + ":chapter:paragraph")
        mmkv.encode(chapterId.toString(), JSONObject(data).toString())
        // For example, book 7, chapter 3 and i3 = 1 give "book:7:chapter:3:comments_time:1". The
        // paragraphs themselves are keyed by chapter only.
        putLong(time, "book:" + bookId + ":chapter:" + chapterId + ":comments_time:" + i3)
    }

    fun saveReminderBookList(model: ReminderBookListModel, i: Int): Unit {
        val adapter = ReminderBookListModelJsonAdapter((target as CacheClient).serializer)
        val str = adapter.toJson(model)
        putString("reminder_book_list_" + i, str)
    }

    fun saveShieldChapters(bookId: Int, list: List<Number>): Unit {
        val moshi = (target as CacheClient).serializer
        val ids = list.map { it.toInt() }
        val str = ObjectHolder.toJsonList(moshi, Int::class.javaObjectType, ids)
        putString("shield_chapters:" + bookId, str)
    }

    fun getSection(): Int {
        return getInt(-1, "section")
    }

    fun getShieldChapters(bookId: Int): List<Int> {
        val string = getString("shield_chapters:" + bookId, "")
        // A missing or blank entry and a payload that parses to null both give an empty list.
        if (string.isBlank()) {
            return emptyList()
        } else {
            val ids = ObjectHolder.fromJsonList((target as CacheClient).serializer, java.lang.Integer::class.java, string)
            return ids?.map { it.toInt() } ?: emptyList()
        }
    }

    fun getUserVipOwner(key: String): UserVipOwnerModel? {
        val string = getString(key, "")
        val adapter = UserVipOwnerModelJsonAdapter((target as CacheClient).serializer)
        // A blank entry returns null without parsing.
        return if (!string.isBlank()) adapter.fromJson(string) else null
    }

    fun putLong(value: Long, key: String): Unit {
        BaseStore.getInstance().putLong(value, key)
    }

    /** putLong under the name the payment retain model writes with (value first, then key). */
    fun setLong(value: Long, key: String) = putLong(value, key)

    fun putString(key: String, value: String): Unit {
        BaseStore.getInstance().putString(key, value)
    }

    fun getLanguage(): String {
        return getString("system:lang", "")
    }

    fun getCachedCatalog(i: Int): List<ChapterModel>? {
        val client = (target as CacheClient)
        val str = CacheClient.catalogMmkv(i).decodeString(i.toString())
        // Null means no catalog is stored for this id.
        if (str == null) {
            return null
        } else {
            return SimpleBookCatalogModelJsonAdapter(client.serializer).fromJson(str)?.data
        }
    }

    /** Stores [chapters] as the cached catalogue of book [bookId], which getCachedCatalog reads. */
    fun saveCachedCatalog(bookId: Int, chapters: List<ChapterModel>) {
        val adapter = SimpleBookCatalogModelJsonAdapter((target as CacheClient).serializer)
        CacheClient.catalogMmkv(bookId).encode(bookId.toString(), adapter.toJson(SimpleBookCatalogModel(chapters)))
    }

    constructor(fxApp: FoxnovelApp) {
        this.kind = 6
        val packageName = fxApp.getPackageName()
        // The database file is named after the package, for example "<package>.comment.db".
        val builder = Room.databaseBuilder(fxApp, AppDatabase::class.java, packageName + ".comment.db")
        builder.fallbackToDestructiveMigration()
        this.target = builder.build()
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds not listed here, including ones reached through the (target, kind) constructor's
        // delegates, get a LinkedHashMap only when this constructor is used. Kind 15 leaves target
        // null.
        when (kind) {
            5 -> target = ArrayDeque<Any?>()
            15 -> {
            }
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
                    com.google.android.gms.measurement.internal.ReaderNavigator.openReader(context, bookId, 0, "library", 20)
                    SensorsAnalytics.trackItemClick(
                        l?.indexInGroup ?: 0, l?.indexInPage ?: 0, l?.recommendId, "library", bookId = bookId.toString(), trace_id = l?.traceId)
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
                        com.google.android.gms.measurement.internal.ReaderNavigator.openReader(context, book, 0, "library", 16)
                        val refresh = freeOrderLayout._pendingRefreshListener
                        refresh.invoke()
                    } else {
                        val context = freeOrderLayout.getContext()
                        com.google.android.gms.measurement.internal.ReaderNavigator.openReader(context, book, o.chapterId, "library", 16)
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

    fun getLong(key: String): Long {
        return BaseStore.getInstance().getLong(key)
    }

    constructor(client: ApiClient) {
        this.kind = 28
        this.target = client.create(ApiClientService::class.java)
    }

    constructor(client: CacheClient) : this(client, 14)

    fun getInt(defaultValue: Int, key: String): Int {
        return BaseStore.getInstance().getInt(defaultValue, key)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return BaseStore.getInstance().getBoolean(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String): String {
        // Falls back to the default when the store returns null, so the result is never null.
        return BaseStore.getInstance().getString(key, defaultValue) ?: defaultValue
    }

    /** Caches the store's channels of [section] in language [lan], with the time they were written. */
    fun putChannelList(section: Int, lan: String, model: DiscoverChannelListModel) {
        val adapter = DiscoverChannelListModelJsonAdapter((target as CacheClient).serializer)
        putString("discover_channel_list_" + section + "_" + lan, adapter.toJson(model))
        putLong(System.currentTimeMillis(), "discover_channel_time_" + section + "_" + lan)
    }

    /** The cloud shelf's update time, as the server last sent it. */
    fun setShelfLastUpdateTime(time: Int) {
        BaseStore.getInstance().putInt(time, "shelf_last_update_time")
    }

    /** The cloud shelf's update log time, as the server last sent it. */
    fun setShelfLastUpdateLogTime(time: String) {
        putString("shelf_last_update_log_time", time)
    }

    /** The shelf version the server returned after the last push. */
    fun setSyncVersion(version: String) {
        putString("shelf_sync_version", version)
    }

    /** JSON lists read and written with the cache client's Moshi. */
    val gson: JsonLists get() = JsonLists((target as CacheClient).serializer)

    fun getLong(key: String, default: Long): Long = BaseStore.getInstance().mmkv.decodeLong(key, default)

    fun putLong(key: String, value: Long) {
        putLong(value, key)
    }

    /** Drops the cached chapter texts of book [bookId]. */
    fun clearChapterContent(bookId: Int) {
        CacheClient.chapterMmkv(bookId).clearAll()
    }

    /** Drops the cached chapter audio of book [bookId]. */
    fun clearChapterAudio(bookId: Int) {
        MMKV.mmkvWithID("book:" + bookId + ":chapter:audio").clearAll()
    }

    /** Ids of the chapters of book [bookId] whose texts are cached. */
    fun getCachedChapterIds(bookId: Int): IntArray =
        CacheClient.chapterMmkv(bookId).allKeys().mapNotNull { it.toIntOrNull() }.toIntArray()

    /** Ids of the chapters of book [bookId] that user [userId] downloaded. */
    fun getDownloadedChapterIds(bookId: Int, userId: Int): List<Int> =
        getIdList("downloaded_chapters:" + userId + ":" + bookId)

    /** Saves [chapters] as the downloaded chapters of book [bookId] for user [userId] (the download worker passes the earlier ones with its own). */
    fun saveDownloadedChapterIds(bookId: Int, chapters: List<Int>, userId: Int) {
        val key = "downloaded_chapters:" + userId + ":" + bookId
        putString(key, gson.toJsonList(chapters.distinct()))
    }

    /** The reading time last reported for book [bookId]. */
    fun saveReadingTime(bookId: Int, time: Int) {
        BaseStore.getInstance().putInt(time, "reading_time:" + bookId)
    }

    /** Adds the chapters an unlock answered as bought to those of book [bookId]. */
    fun saveUnlockedChapters(bookId: Int, chapterIds: List<Int>) {
        val key = "unlocked_chapters:" + bookId
        putString(key, gson.toJsonList((getIdList(key) + chapterIds).distinct()))
    }

    private fun getIdList(key: String): List<Int> {
        val json = getString(key, "")
        return if (json.isBlank()) emptyList() else gson.fromJsonList<Int>(json) ?: emptyList()
    }

    /** Opens the key-value store this cache reads and writes (its first use sets it up). */
    fun prepare(): BaseStore = BaseStore.getInstance()

    /** The prefix of the act keys (as in "en:1-2:act_operation"): the app language. */
    fun keyPrefix(): String = getLanguage()

    /** The lottie network cache's folder: the one its cache provider ([target]) gives, created if missing. */
    fun getNetworkCacheDir(): java.io.File =
        (target as com.airbnb.lottie.network.LottieNetworkCacheProvider).cacheDir.also { if (!it.isDirectory) it.mkdirs() }

    /** Copies an animation fetched from [url] into its temporary cache file and returns that file. */
    fun writeCacheFile(url: String, stream: java.io.InputStream, extension: com.airbnb.lottie.network.FileExtension): java.io.File {
        val file = java.io.File(getNetworkCacheDir(), cacheFileName(url, extension, true))
        stream.use { input -> java.io.FileOutputStream(file).use { input.copyTo(it) } }
        return file
    }

    companion object {
        /** The cache file name for [url]: its word characters, then the extension (the temporary one when [temp]). */
        @JvmStatic
        fun cacheFileName(url: String, extension: com.airbnb.lottie.network.FileExtension, temp: Boolean): String =
            "lottie_cache_" + url.replace(Regex("\\W+"), "") + if (temp) extension.tempExtension() else extension.extension
    }
}

/** Reads and writes JSON lists of one element type with [moshi]. */
class JsonLists(val moshi: Moshi) {
    inline fun <reified T : Any> fromJsonList(json: String): List<T>? = fromJsonList(json, T::class.javaObjectType)

    fun <T> fromJsonList(json: String, type: Class<T>): List<T>? =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, type)).fromJson(json)

    inline fun <reified T : Any> toJsonList(list: List<T>): String = toJsonList(list, T::class.javaObjectType)

    fun <T> toJsonList(list: List<T>, type: Class<T>): String =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, type)).toJson(list)
}
