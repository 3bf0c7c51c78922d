/*
 * Holds one wrapped object in value and tags it with a kind number, and each interface method
 * casts value to the type its role needs. A caller must therefore use only the methods that match
 * how the holder was built, because a method called on a holder of another kind fails at its cast.
 * Most roles are thin forwarders: list-update callbacks onto an Epoxy adapter, reactive callbacks
 * onto an observer, event logging, and ContentInfo accessors. The larger paths are parseAnimation,
 * which routes a Lottie stream by content type through an optional cache file and then renames
 * that file, the delayed menu callbacks that f schedules and d cancels, and a Room lookup of a
 * comment_like row. Only onSuccess and toString branch on kind, and setProductList is the only
 * method besides the constructors that replaces value.
 */
package app.cache

import androidx.room.RoomSQLiteQuery
import androidx.room.RoomDatabase

import androidx.room.util.getColumnIndexOrThrow

import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.os.SystemClock
import android.view.ContentInfo
import android.view.View
import androidx.appcompat.widget.v1_2
import androidx.core.view.e_2
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.n_2
import app.framework.common.ui.reader_group.WelvaNoUtils as WelvaNoUtil
import com.airbnb.epoxy.BaseEpoxyAdapter
import com.airbnb.lottie.network.FileExtension
import com.bumptech.glide.load.DataSource
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.measurement.internal.x_2
import com.elritix.common.network.NetworkApi
import com.elritix.data.comment.database.AppDatabase
import com.elritix.data.comment.database.AppDatabase_Impl
import com.elritix.data.commentcache.CommentCache as CommentCacheClient
import app.core.WrapperDispatcher
import e3.p_2
import dao.k_2
import dao.q_2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.google.android.gms.tasks.OnSuccessListener as f
import io.reactivex.SingleObserver
import org.json.JSONException
import org.json.JSONObject
import s5.e2_2

class TaggedHolder : e_2, ListUpdateCallback, AccessibilityViewCommand, com.google.android.gms.common.internal.e_2, o8.c_2, SingleObserver<Any?>, v1_2, f<Any?>, q3.d_2 {
    /**
     * The object this holder's role works on. Its type depends on the constructor used, and
     * setProductList overwrites it.
     */
    var value: Any? = null
    /**
     * Fixed at construction. Only onSuccess and toString read it to choose behaviour.
     */
    val kind: Int

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(info: ContentInfo) {
        kind = 1
        value = info
    }

    /**
     * Kind 0 over a CacheHolder. The second argument is not stored.
     */
    constructor(cache: CacheHolder, measurementInfo: x_2) {
        kind = 0
        value = cache
    }

    constructor(db: CacheHolder) {
        kind = 6
        value = db
    }

    /**
     * Builds a provider chain in dependency order: daoProvider needs cacheProvider, and
     * linksProvider needs daoProvider and holderProvider. Only the last wrapped provider is kept
     * in value.
     */
    constructor(dispatcher: WrapperDispatcher) {
        kind = 13
        val instance = ic.l_2(dispatcher, 14)
        val cacheProvider: o8.c_2 = o8.b_2.a(CacheHolder(instance, 12))
        val daoProvider: o8.c_2 = o8.b_2.a(dc.a_2(instance, 7, cacheProvider, false))
        val holderProvider: o8.c_2 = o8.b_2.a(TaggedHolder(instance, 12))
        val linksProvider: o8.c_2 = o8.b_2.a(com.facebook.applinks.CommentStore(daoProvider, holderProvider, instance))
        value = o8.b_2.a(k_2(linksProvider))
    }

    constructor(client: CommentCacheClient) {
        kind = 16
        value = client
    }

    /**
     * Checks in three passes, so a null key raises NullPointerException even when the count is
     * also wrong. For example, with params.c = 3 and two non-null keys, it fails with "wrong
     * publicKey size" before any key length is checked.
     */
    constructor(params: com.airbnb.lottie.parser.moshi.c_2, keys: Array<ByteArray?>) {
        kind = 28
        for (key in keys) {
            if (key == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        if (keys.size != params.c) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (key in keys) {
            if (key!!.size != params.a) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        // Reached only when every key is non-null, the count equals params.c and each key's length
        // equals params.a.
        value = q_2.c(keys)
    }

    constructor(api: NetworkApi) {
        kind = 18
        value = api
    }

    /**
     * Copies builder.a into a new HashMap before wrapping it, so later changes to the builder's
     * map do not show through this read-only view.
     */
    constructor(builder: com.bumptech.glide.e_2) {
        kind = 8
        value = Collections.unmodifiableMap(HashMap(builder.a))
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 4
        value = workDatabase
    }

    constructor(fileStore: g9.c_2) {
        kind = 15
        // Builds a path only; the File constructor does not create or read the settings file.
        value = File(fileStore.c as File, "com.crashlytics.settings.json")
    }

    constructor(context: Context) {
        kind = 9
        // The logger that both logEvent overloads and logEventWithBundle cast value back to.
        value = com.facebook.appevents.i_2(context, null)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only kinds 17, 21, 22 and 25 get a starting value; every other kind starts with null.
        value = when (kind) {
            17 -> p_2(500L)
            21 -> {
                s3.n_2.a
                // The pool that release returns objects to.
                ArrayDeque<Any?>(0)
            }
            // putAdMobBundle may later remove this same entry from d.
            22 -> e2_2().also { it.d.add("B3EEABB8EE11C2BE770B684D95219ECB") }
            25 -> WelvaNoUtil.createSubject<Int>("create(...)")
            else -> null
        }
    }

    /**
     * Kind 1 accessors, reading straight from the wrapped ContentInfo.
     */
    override fun h(): ContentInfo = value as ContentInfo

    override fun a(): ClipData = (value as ContentInfo).clip

    override fun i(): Int = (value as ContentInfo).source

    override fun e(): Int = (value as ContentInfo).flags

    /**
     * Cancels only the callbacks that f posted with this menu as their token.
     */
    override fun d(menu: MenuBuilder, item: MenuItemImpl) {
        (value as k.f).f.removeCallbacksAndMessages(menu)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The target index comes from the view passed in. If it is on page 2, the pager is asked
        // for page 3 with smooth scrolling.
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (value as n_2).d as ViewPager2
        // When user input is disabled, nothing moves, but true is still returned.
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(nextItem, true)
        }
        return true
    }

    override fun c(source: DataSource, isFirstResource: Boolean): q3.c_2 {
        return with(value as WrapperDispatcher) {
            return@with androidx.work.impl.model.c_2(this@TaggedHolder, 19, c(source, isFirstResource), false)
        }
    }

    override fun f(menu: MenuBuilder, item: MenuItemImpl) {
        val popup = value as k.f
        // A null token clears every pending callback, not only this menu's, before a new one is
        // posted.
        popup.f.removeCallbacksAndMessages(null)
        val entries = popup.h
        var i = 0
        val size = entries.size
        // Linear search for the entry whose b is this exact menu (identity, not equals). i ends at
        // -1 when none matches.
        while (true) {
            if (i >= size) {
                i = -1
                break
            }
            if (menu === (entries[i] as k.e_2).b) {
                break
            }
            i++
        }
        if (i == -1) {
            return
        }
        // With three entries and a match at index 2, next is null because no entry follows.
        val next = if (i + 1 < entries.size) entries[i + 1] as k.e_2 else null
        val runnable = a6.g(this, next, item, menu, 11, false)
        // Posted 200 ms ahead with the menu as token, so a later d call for the same menu can
        // cancel it.
        val time = SystemClock.uptimeMillis() + 200
        popup.f.postAtTime(runnable, menu, time)
    }

    /**
     * Each list-update callback maps one to one onto the matching adapter notify call.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) = (value as BaseEpoxyAdapter).notifyItemMoved(fromPosition, toPosition)

    override fun onInserted(position: Int, count: Int) = (value as BaseEpoxyAdapter).notifyItemRangeInserted(position, count)

    override fun onRemoved(position: Int, count: Int) = (value as BaseEpoxyAdapter).notifyItemRangeRemoved(position, count)

    override fun onChanged(position: Int, count: Int, payload: Any?) = (value as BaseEpoxyAdapter).notifyItemRangeChanged(position, count, payload)

    /**
     * Kind 19 path: subscription and errors go straight to the wrapped observer, and onSuccess
     * completes it.
     */
    override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) = (value as io.reactivex.CompletableObserver).onSubscribe(disposable)

    override fun onError(e: Throwable) = (value as io.reactivex.CompletableObserver).onError(e)

    fun putAdMobBundle(bundle: Bundle) {
        val request = value as e2_2
        val name = AdMobAdapter::class.java.name
        // The bundle is stored under the adapter's class name as its key.
        request.b.putBundle(name, bundle)
        if (AdMobAdapter::class.java == AdMobAdapter::class.java) {
            // getBoolean returns false when the flag is absent, so the entry added by the kind 22
            // constructor is removed only when the flag is explicitly true.
            if (bundle.getBoolean("_emulatorLiveAds")) {
                request.d.remove("B3EEABB8EE11C2BE770B684D95219ECB")
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            19 -> (value as io.reactivex.CompletableObserver).onComplete()
            else -> {
                // The cast makes any non-null result that is not a Void fail here, before the call
                // chain runs.
                val ignored = result as Void?
                ((value as ic.l_2).b as m7.i_2).a.u()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getJsonStringOrEmpty(key: String, obj: JSONObject): String {
            return try {
                obj.getString(key)
            } catch (e: JSONException) {
                ""
            }
        }
    }

    @Throws(IOException::class)
    fun parseAnimation(
        context: Context,
        url: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?,
    ): com.airbnb.lottie.LottieResult<com.airbnb.lottie.LottieComposition> {
        var result: com.airbnb.lottie.LottieResult<com.airbnb.lottie.LottieComposition>
        // A null content type is handled as JSON.
        val type = contentType ?: "application/json"
        val cache = value as CacheHolder
        val extension: FileExtension
        // Checks use contains, so parameters after the type still match. The URL test drops the
        // query first: "a.lottie?v=2" becomes "a.lottie" and selects ZIP.
        if (type.contains("application/zip") ||
            type.contains("application/x-zip") ||
            type.contains("application/x-zip-compressed") ||
            url.split("?").toTypedArray()[0].endsWith(".lottie")
        ) {
            r2.b_2.a()
            extension = FileExtension.ZIP
            // With a cache key, the stream is first written to a cache file and parsed from that
            // file under the URL key. Without one, the raw stream is parsed with a null key and
            // nothing is written.
            result = if (cacheKey != null) {
                val writeCacheFile = cache.writeCacheFile(url, stream, extension)
                com.airbnb.lottie.LottieCompositionFactory.fromZipStreamSync(
                    context,
                    ZipInputStream(FileInputStream(writeCacheFile)),
                    url,
                )
            } else {
                com.airbnb.lottie.LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(stream), null)
            }
        } else if (type.contains("application/gzip") ||
            type.contains("application/x-gzip") ||
            url.split("?").toTypedArray()[0].endsWith(".tgs")
        ) {
            r2.b_2.a()
            extension = FileExtension.GZIP
            // GZIP handling mirrors the ZIP branch but decompresses and parses the content as
            // JSON.
            result = if (cacheKey != null) {
                val writeCacheFile = cache.writeCacheFile(url, stream, extension)
                com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(
                    GZIPInputStream(FileInputStream(writeCacheFile)),
                    url,
                )
            } else {
                com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(stream), null)
            }
        } else {
            // The fallback for every content type and URL not matched above.
            r2.b_2.a()
            extension = FileExtension.JSON
            result = if (cacheKey != null) {
                val writeCacheFile = cache.writeCacheFile(url, stream, extension)
                com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(writeCacheFile.absolutePath), url)
            } else {
                com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(stream, null)
            }
        }
        // Once parsing succeeded, drop the ".temp" suffix from the cached file
        if (cacheKey != null && result.value != null) {
            // Names the file with the flag set to true, the same file that writeCacheFile produced
            // for this URL and extension.
            val file: File = File(
                cache.getNetworkCacheDir(),
                CacheHolder.cacheFileName(url, extension, true),
            )
            // replace removes every ".temp" in the whole absolute path, not only a suffix.
            val file2: File = File(file.absolutePath.replace(".temp", ""))
            val renameTo = file.renameTo(file2)
            file2.toString()
            r2.b_2.a()
            // A failed rename only logs a warning; the parsed result is still returned.
            if (!renameTo) {
                com.airbnb.lottie.utils.Logger.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".")
            }
        }
        return result
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 1 gets a custom form; every other kind uses Object.toString.
            1 -> "ContentInfoCompat{${value as ContentInfo}}"
            else -> super.toString()
        }
    }

    fun setProductList(list: List<*>?) {
        // Both null and empty lists are rejected.
        if (list == null || list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val set: HashSet<String> = HashSet<String>()
        for (product: com.android.billingclient.api.o_2 in list as List<com.android.billingclient.api.o_2>) {
            // Products with b equal to "play_pass_subs" are ignored in this check. So b values
            // "x", "play_pass_subs", "x" yield a set of one entry and pass, while "x", "y" yield
            // two entries and throw.
            if ("play_pass_subs" != product.b) {
                set.add(product.b)
            }
        }
        if (set.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // Replaces whatever value the constructor stored.
        value = zzai.zzj(list)
    }

    override fun zza_5(): Any =
        com.google.android.play.core.appupdate.d_2(((value as ic.l_2).b as WrapperDispatcher).context as Context)

    fun loadLikeState(id: Int) {
        val dao = ((value as CacheHolder).target as AppDatabase).commentDao()
        val statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("select * from comment_like where id=?", 1)
        statement.bindLong(1, id.toLong())
        val database: RoomDatabase = dao.database as AppDatabase_Impl
        // Room raises an error here if the call runs inside a suspending transaction on this
        // thread.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = androidx.room.util.query(database, statement, false, null)
        // getColumnIndexOrThrow fails if either column is missing. The first row's values are read
        // and then discarded.
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val likeIndex = getColumnIndexOrThrow(cursor, "like")
            if (cursor.moveToFirst()) {
                cursor.getInt(idIndex)
                cursor.getInt(likeIndex)
            }
        } finally {
            // Runs even when a lookup throws, so the cursor is closed and the statement is
            // released back to Room's pool.
            cursor.close()
            statement.release()
        }
    }

    fun logEventWithBundle(bundle: Bundle, eventName: String) {
        (value as com.facebook.appevents.i_2).d(bundle, eventName)
    }

    fun logEvent(eventName: String) {
        val logger = value as com.facebook.appevents.i_2
        // Logging is skipped when isObjectCrashing reports the logger. Errors go to handleThrowable
        // instead of reaching the caller.
        if (!n4.CrashShieldHandler.isObjectCrashing(logger)) {
            try {
                logger.d(null, eventName)
            } catch (th: Throwable) {
                n4.CrashShieldHandler.handleThrowable(th, logger)
            }
        }
    }

    @Synchronized
    fun release(parser: y2.c_2) {
        // Clears the parser's b and c before it returns to the pool, so a reused parser does not
        // keep the previous references.
        parser.b = null
        parser.c = null
        (value as ArrayDeque<y2.c_2>).offer(parser)
    }

    /** Kind 25: pushes a selection count to the subject. */
    @Suppress("UNCHECKED_CAST")
    fun onNext(count: Int) = (value as io.reactivex.subjects.PublishSubject<Int>).onNext(count)

    /** Kind 25: the selection counts, as an Observable that hides the subject. */
    @Suppress("UNCHECKED_CAST")
    fun asObservable(): io.reactivex.Observable<Int> = (value as io.reactivex.subjects.PublishSubject<Int>).hide()

    /** The (bundle, event name) form the action dialogs and the reader call. */
    fun logEvent(bundle: Bundle, eventName: String) = logEventWithBundle(bundle, eventName)
}
