package androidx.work.impl.model

import adruntime.AdServices
import adutils.AdUtil
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.view.View

import androidx.core.view.a0_2
import androidx.core.view.b2_2
import androidx.work.impl.WorkDatabase_Impl

import billing.PricingPhase
import billing.ProductDetail
import app.cache.CacheHolder
import cache.FileStore
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.p_2
import com.facebook.FacebookException
import com.facebook.internal.m_2
import com.facebook.internal.v0_2
import com.facebook.login.LoginClient
import com.facebook.login.WebLoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.facebook.share.model.ShareContent
import com.google.android.gms.ads.internal.overlay.h_2
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.internal.ads.zzcal
import com.google.android.material.internal.n_2
import com.elritix.data.DataUtils
import dao.DownloadDao
import dao.ErrorUtils
import dao.SettingsParser
import digest.DigestHolder
import functions.Mapper
import group.deny.platform_google.payment.GoogleBillingService
import helpers.TaskFactory
import keys.CacheKey
import pool.ObjectPools
import res.StringIds
import rx.MaybeListener
import rx.SingleListener
import app.bootstrap.AppServiceHub
import share.LegacyShareParameters
import share.NativeShareParameters
import stacktrace.TrimmingStrategy
import tasks.ContinuationStep
import tasks.ResultSource
import tasks.TaskResult
import util.BoundedCache
import util.HexTable

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.ObjectHelper

import java.io.File
import java.io.FileWriter
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.Continuation

import net.lorrefen.foxnovel.app.payment.dialog.CharmPayDialog
import net.lorrefen.foxnovel.app.payment.dialog.PaymentDialogListener
import net.lorrefen.foxnovel.app.payment.dialog.RetainDialog

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared implementation of several unrelated callbacks; [a_4] tells which role an instance plays
 * where the same method serves more than one of them.
 */
class l_2 : v0_2, a0_2, ContinuationStep<Void?, Void?>, p_2, TrimmingStrategy, MaybeListener<Any?>,
    SingleListener<Any?>, PaymentDialogListener, m_2, zzcal {

    @JvmField
    val a_4: Int

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    /**
     * The second argument goes to c and the third to b.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        a_4 = kind
        b = first
        c = second
    }

    override fun a() {
        (b as CharmPayDialog).w(false, false)
        (c as RetainDialog).setHiddenState(false)
    }

    override fun b(billingResult: com.android.billingclient.api.f, list: ArrayList<*>?) {
        val skuDetailsList: List<*> = list ?: emptyList<Any?>()
        val continuation = b as Continuation<Any?>
        // Response code 0 is success. Any other code resumes the caller with an empty list rather
        // than an error.
        if (billingResult.a == 0) {
            Objects.toString(list)
            val products = (skuDetailsList as Iterable<SkuDetails>).map { details ->
                val introductoryPrice = details.b.optString("introductoryPrice")
                // optString yields an empty string when the key is absent, so an introductory
                // price counts only when it is non-empty.
                val hasIntroductoryPrice = introductoryPrice.length > 0
                val json = details.b
                val sku = json.optString("productId")
                val currencyCode = json.optString("price_currency_code")
                val price = json.optString("price")
                val priceAmountMicros = json.optLong("price_amount_micros")
                val introductoryPhases: List<PricingPhase> = if (hasIntroductoryPrice) {
                    val introPrice = json.optString("introductoryPrice")
                    val introPriceMicros = json.optLong("introductoryPriceAmountMicros")
                    // An introductory price becomes exactly one pricing phase. optLong yields 0
                    // when the micros field is missing.
                    listOf(PricingPhase("", introPrice, introPriceMicros))
                } else {
                    emptyList()
                }
                ProductDetail(sku, currencyCode, price, priceAmountMicros, hasIntroductoryPrice, false, introductoryPhases)
            }
            continuation.resumeWith(Result.success(products))
            // The map is filled after the caller has been resumed, keyed by productId. A repeated
            // id replaces the earlier entry.
            for (details in skuDetailsList as List<SkuDetails>) {
                val skuDetailsMap = (c as GoogleBillingService).skuDetailsMap
                val sku = details.b.optString("productId")
                skuDetailsMap.put(sku, details)
            }
        } else {
            continuation.resumeWith(Result.success(emptyList<Any?>()))
        }
    }

    override fun c(bundle: Bundle?, error: FacebookException?) {
        val handler: WebLoginMethodHandler = b as WebViewLoginMethodHandler
        val request = c as LoginClient.Request
        handler.q(request, bundle, error)
    }

    override fun d(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // 1024 is the largest stack trace kept as it is
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = b as Array<TrimmingStrategy>
        var trimmed = elements
        // Only the first strategy in the array is tried. The loop stops early once the trace is
        // within 1024.
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.d(elements)
        }
        return if (trimmed.size > 1024) (c as com.google.android.gms.measurement.internal.x_2).d(trimmed) else trimmed
    }

    override fun e() {
        (b as CharmPayDialog).w(false, false)
        (c as RetainDialog).w(false, false)
    }

    fun f(id: j_2): Boolean {
        // c is a plain lock object, so every access to the holder's map goes through the same
        // monitor.
        synchronized(c!!) {
            val holder = b as CacheHolder
            return (holder.target as LinkedHashMap<Any?, Any?>).containsKey(id)
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun g(ignored: Void?): TaskResult<Void?> {
        val settingsJson = (b as com.google.firebase.crashlytics.internal.concurrency.e_2).c.a_4
            .submit(androidx.work.impl.utils.g(this, 3)).get() as JSONObject?
        var writer: FileWriter? = null
        if (settingsJson != null) {
            val controller = c as com.google.firebase.crashlytics.internal.settings.c_2
            val parser: SettingsParser = controller.c
            // A settings_version of 3 selects z_2 and any other value selects y_2. getInt throws
            // JSONException if the key is missing.
            val settings = (if (settingsJson.getInt("settings_version") != 3)
                com.google.android.gms.measurement.internal.y_2(10)
            else
                com.google.android.gms.measurement.internal.z_2(10))
                .e(parser.timeProvider as com.google.android.gms.measurement.internal.x_2, settingsJson)
            val expiresAt = settings.c
            val settingsFile: FileStore = controller.e
            try {
                // The expiry is put into the JSON before writing, so the cached file carries it.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(settingsFile.file as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                // a failed write of the cached settings is ignored
            } finally {
                // This runs whether or not the write failed. writer is still null if the file
                // could not be opened.
                com.google.firebase.crashlytics.internal.common.f.b(writer)
            }
            settingsJson.toString()
            val instanceId = controller.b.f
            val editor: SharedPreferences.Editor =
                controller.a_4.getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            // The parsed settings are published only after the file and preferences have been
            // written.
            controller.h.set(settings)
            (controller.i.get() as ResultSource<Any?>).trySetResult(settings)
        }
        return TaskFactory.forResult(null)
    }

    override fun getParameters(): Bundle? {
        return NativeShareParameters.create((b as com.facebook.internal.a_2).a(), c as ShareContent?)
    }

    override fun h(): Bundle? {
        return LegacyShareParameters.create((b as com.facebook.internal.a_2).a(), c as ShareContent?)
    }

    fun i(key: CacheKey): String? {
        // Lookup and insert each lock the cache, but the digest is computed outside the lock. Two
        // threads may compute the same key; both store the same string.
        var safeKey: String? = synchronized(b as BoundedCache) {
            (b as BoundedCache).get(key) as String?
        }
        if (safeKey == null) {
            val container = (c as DownloadDao).acquire() as DigestHolder
            try {
                key.updateDigest(container.messageDigest)
                val digest = container.messageDigest.digest()
                val hexBuffer = HexTable.hexBuffer
                // hex-encode the digest through the shared buffer
                safeKey = synchronized(hexBuffer) {
                    for (i in digest.indices) {
                        val value = digest[i]
                        val index = i * 2
                        val hexDigits = HexTable.hexDigits
                        // Masking with 0xff before the shift stops sign extension. Byte -81 (0xAF)
                        // gives index 10 here and 15 on the next line; without the mask the shift
                        // would give a negative index.
                        hexBuffer[index] = hexDigits[(value.toInt() and 0xff) ushr 4]
                        hexBuffer[index + 1] = hexDigits[value.toInt() and 0xf]
                    }
                    String(hexBuffer)
                }
            } finally {
                (c as DownloadDao).release(container)
            }
        }
        synchronized(b as BoundedCache) {
            (b as BoundedCache).put(key, safeKey)
            return safeKey
        }
    }

    override fun j(view: View?, insets: b2_2?): b2_2? {
        // A fresh h_2 is passed on each call, so the object stored in c is not the one handed to
        // the callee.
        val padding = h_2()
        val initialPadding = c as h_2
        padding.a = initialPadding.a
        padding.b = initialPadding.b
        padding.c = initialPadding.c
        padding.d = initialPadding.d
        return (b as n_2).c(view, insets, padding)
    }

    fun k(name: String?): String? {
        val packageName = c as String?
        val resources = b as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 when no string resource matches, which maps to null here.
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    fun l(id: j_2): androidx.work.impl.l_2? {
        synchronized(c!!) {
            return (b as CacheHolder).removeWork(id)
        }
    }

    fun m(workSpecId: String): List<*>? {
        synchronized(c!!) {
            return (b as CacheHolder).removeWorkSpecs(workSpecId)
        }
    }

    fun n(id: j_2): androidx.work.impl.l_2? {
        synchronized(c!!) {
            return (b as CacheHolder).getOrCreateWork(id)
        }
    }

    override fun onComplete() {
        (c as MaybeListener<Any?>).onComplete()
    }

    override fun onError(e: Throwable?) {
        // Kind 11 forwards to the Maybe listener in c; every other kind forwards to the Single
        // listener in b.
        when (a_4) {
            11 -> (c as MaybeListener<Any?>).onError(e)
            12 -> (b as SingleListener<Any?>).onError(e)
            else -> (b as SingleListener<Any?>).onError(e)
        }
    }

    override fun onSubscribe(d: Disposable?) {
        when (a_4) {
            // Kind 11 allows the disposable to be replaced. For kind 12, setOnce rejects a second
            // disposable and disposes it.
            11 -> DisposableHelper.replace(b as AtomicReference<Disposable>, d)
            12 -> DisposableHelper.setOnce(c as AtomicReference<Disposable>, d)
            else -> (b as SingleListener<Any?>).onSubscribe(d)
        }
    }

    override fun onSuccess(value: Any?) {
        when (a_4) {
            11 -> (c as MaybeListener<Any?>).onSuccess(value)
            12 -> (b as SingleListener<Any?>).onSuccess(value)
            else -> {
                val mapped: Any? = try {
                    val result = (c as Mapper<Any?, Any?>).apply(value)
                    // A null from the mapper becomes a NullPointerException, which is routed to
                    // onError below.
                    ObjectHelper.requireNonNull(result, "The mapper function returned a null value.")
                    result
                } catch (e: Throwable) {
                    // Fatal errors are rethrown. Other failures go to onError, and the return
                    // keeps onSuccess from also firing.
                    ErrorUtils.throwIfFatal(e)
                    onError(e)
                    return
                }
                (b as SingleListener<Any?>).onSuccess(mapped)
            }
        }
    }

    override fun toString(): String {
        return when (a_4) {
            22 -> DataUtils.appendWithSuffix(
                StringBuilder("GetFriendsResponse{friends=").append(b as ArrayList<*>?)
                    .append(", nextPageRequestToken='"),
                c as String?,
                "'}"
            )
            else -> super.toString()
        }
    }

    override fun zza(url: String?): Boolean {
        AdUtil.helper
        AdServices.instance.adUtil
        AdUtil.openLink(b as Context, c as String?, url)
        return true
    }

    /**
     * The boolean only tells this constructor apart from the one taking (kind, second, first).
     */
    constructor(first: Any?, kind: Int, second: Any?, unused: Boolean) {
        a_4 = kind
        b = first
        c = second
    }

    constructor(context: Context, kind: Int) {
        a_4 = kind
        when (kind) {
            18 -> {
                b = ArrayList<Any?>()
                c = context.applicationContext
            }
            else -> {
                com.google.android.gms.common.internal.x_2.i(context)
                val resources = context.resources
                b = resources
                c = resources.getResourcePackageName(StringIds.common_google_play_services_unknown_issue)
            }
        }
    }

    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        a_4 = 14
        val interfaceDescriptor = binder.interfaceDescriptor
        // Exactly one of b and c is set, depending on the descriptor. Any other descriptor throws
        // RemoteException.
        if (interfaceDescriptor == "android.os.IMessenger") {
            b = Messenger(binder)
            c = null
        } else {
            if (interfaceDescriptor != "com.google.android.gms.iid.IMessengerCompat") {
                "Invalid interface descriptor: " + interfaceDescriptor
                throw RemoteException()
            }
            c = zzd(binder)
            b = null
        }
    }

    constructor(kind: Int) {
        a_4 = kind
        when (kind) {
            // Kind 22 leaves b and c null.
            22 -> {}
            else -> {
                // The key cache holds up to 1000 entries, and the pool holds up to 10 digest
                // holders.
                b = BoundedCache(1000L)
                c = ObjectPools.create(10, AppServiceHub(6))
            }
        }
    }

    constructor(database: WorkDatabase_Impl) {
        a_4 = 0
        b = database
        c = b_2(database, 3)
    }

    constructor(strategies: Array<TrimmingStrategy>) {
        a_4 = 10
        b = strategies
        c = com.google.android.gms.measurement.internal.x_2(13)
    }

    constructor(delegate: CacheHolder) {
        a_4 = 1
        b = delegate
        c = Any()
    }

    /**
     * Colors and positions are paired by index. positions must be at least as long as colors, and
     * any extra positions are ignored.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        a_4 = 8
        val size = colors.size
        b = IntArray(size)
        c = FloatArray(size)
        for (i in 0 until size) {
            (b as IntArray)[i] = colors[i] as Int
            (c as FloatArray)[i] = positions[i] as Float
        }
    }

    constructor(startColor: Int, endColor: Int) {
        a_4 = 8
        b = intArrayOf(startColor, endColor)
        // Two colors are placed at the ends, 0 and 1.
        c = floatArrayOf(0.0f, 1.0f)
    }

    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        a_4 = 8
        b = intArrayOf(startColor, centerColor, endColor)
        // Three colors are placed at 0, 0.5 and 1, with the center color halfway.
        c = floatArrayOf(0.0f, 0.5f, 1.0f)
    }
}
