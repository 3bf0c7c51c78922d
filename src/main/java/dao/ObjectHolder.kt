/*
 * Wraps one held object in a mutable target field and exposes it through many unrelated callback
 * interfaces, so a single class can be handed to list diffing, Glide, ZXing, billing, telemetry,
 * Crashlytics, dialog and analytics code. Most overrides cast target to the one type they expect
 * and forward to it, so only the callbacks that match how the instance was built can work, and the
 * rest throw on the cast. Target is set by a constructor, by registerBreadcrumbHandler or by the
 * value setter, and it must be in place before any callback that reads it runs.
 */
package dao

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ListUpdateCallback
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.google.zxing.common.BitMatrix as EncodedMatrix
import breadcrumb.BreadcrumbRegistry
import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.internal.GamingAction
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.measurement.internal.ReaderNavigator
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.elritix.data.searchcache.CacheClient as SearchCacheStore
import eventlog.EventReceiver
import com.bumptech.glide.load.engine.executor.GlideExecutor as JobExecutor
import com.google.android.material.resources.CancelableFontCallback.ApplyFont as FontApplier
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.LinkClickListener
import holder.MultiHolder
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.Encoder as FileEncoder
import com.bumptech.glide.load.Option.CacheKeyUpdater as KeyUpdater
import app.feedback.data.Book
import net.lorrefen.foxnovel.actiondialog.ActionDialogTask
import net.lorrefen.foxnovel.actiondialog.dialog.DialogType6
import net.lorrefen.foxnovel.actiondialog.viewmodel.ActionTypeSixViewModel as UserActionPopViewModel
import net.lorrefen.foxnovel.app.help.FeedBackActivity
import net.lorrefen.foxnovel.app.history.HistorySelectAdapter
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentFooter
import org.json.JSONException
import org.json.JSONObject
import com.bumptech.glide.util.pool.FactoryPools.Factory as InstanceFactory
import provider.ValueProvider
import schedulers.SchedulerHolder
import state.StateChangeListener
import store.BaseStore
import supplier.ValueSupplier
import taskhelper.TaskHelper
import tasks.CompletableTask
import tasks.PendingTask
import tasks.SuccessStep
import tasks.TaskSource
import telemetry.TelemetryClient
import telemetry.TelemetryServiceProxy
import timing.TimeDefaults
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.EnumMap
import java.util.concurrent.TimeUnit

class ObjectHolder : BreadcrumbRegistry, EventReceiver, ValueSupplier, ActivityResultCallback<ActivityResult>,
    InstanceFactory<Any>, KeyUpdater<Any?>, FontApplier, ValueProvider, SuccessStep, com.google.zxing.Writer, FileEncoder<Any?>,
    ListUpdateCallback, EpoxyOnItemClickListener, LinkClickListener, RemoteCall<Any?, Any?> {

    /**
     * The only state in the class; JvmField exposes it to Java as a plain field, and
     * registerBreadcrumbHandler and the value setter both overwrite it.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    // Picks the held object by kind; unknown kinds get an 8-byte buffer.
    constructor(i: Int) {
        // For example, kind 14 yields the EAN13Writer that the UPC-A encode casts to, while kind 5
        // falls to the else branch and yields the buffer that update locks and writes into.
        this.target = createTarget(i)
    }

    /**
     * Target stays null until it is set later; callbacks that cast it fail until then, while get
     * and onEvent accept null.
     */
    constructor() {
    }

    constructor(action: String, bundle: Bundle?) {
        // A null bundle becomes an empty one, so both URI branches always receive a parameter
        // bundle.
        val params = bundle ?: Bundle()
        // Holds the raw value of every GamingAction, so the membership test below matches on the
        // wire names.
        val groupedGamingActions = ArrayList<String>().apply {
            addAll(GamingAction.values().map { it.rawValue })
        }
        // Gaming actions are built on the fb.gg host with the path "/dialog/$action". All other
        // actions put the action after "/dialog/".
        this.target = if (action in groupedGamingActions) {
            val url = WelvaNoUtils.formatArgs(
                arrayOf<Any?>("fb.gg"),
                1,
                "%s",
                "java.lang.String.format(format, *args)"
            )
            Utility.buildUri(url, "/dialog/$action", params)
        } else {
            // For an action such as "share", the path becomes the Graph API version followed by
            // "/dialog/share" on the SDK's dialog authority.
            Utility.buildUri(
                ServerProtocol.getDialogAuthority(),
                "${com.facebook.FacebookSdk.getGraphApiVersion()}/dialog/$action",
                params
            )
        }
    }

    /**
     * Target must itself be a ValueProvider, and its result must be an AppUpdateManager, or the
     * cast fails; a null result is turned into the NullPointerException below.
     */
    override fun provide(): Any {
        val handler: ValueProvider = target as ValueProvider
        return handler.provide() as com.google.android.play.core.appupdate.AppUpdateManager? ?: throw NullPointerException(
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    /**
     * Diff positions count data rows only, while the adapter also counts header rows, so every
     * position is shifted by headerLayoutCount; with one header, inserting 3 rows at 0 notifies
     * rows 1 to 3.
     */
    override fun onInserted(position: Int, count: Int) {
        val adapter: HistorySelectAdapter = target as HistorySelectAdapter
        adapter.notifyItemRangeInserted(adapter.headerLayoutCount + position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        val adapter: HistorySelectAdapter = target as HistorySelectAdapter
        adapter.notifyItemRangeRemoved(adapter.headerLayoutCount + position, count)
    }

    /**
     * Both ends of the move are shifted by the same header count, so a move from 2 to 5 with one
     * header is reported as 3 to 6.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        val adapter: HistorySelectAdapter = target as HistorySelectAdapter
        adapter.notifyItemMoved(
            adapter.headerLayoutCount + fromPosition,
            adapter.headerLayoutCount + toPosition
        )
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        val adapter: HistorySelectAdapter = target as HistorySelectAdapter
        adapter.notifyItemRangeChanged(adapter.headerLayoutCount + position, count, payload)
    }

    /**
     * Target must be the TelemetryData to send; it is written into the parcel obtained from the
     * service, sent with code 1, and only then is the completer given a null result, so an
     * exception in any earlier call leaves the task unset.
     */
    override fun accept(client: Any?, completer: Any?) {
        val telemetryClient = client as TelemetryClient
        @Suppress("UNCHECKED_CAST")
        val taskSource = completer as TaskSource<Any?>
        val service: zaa = telemetryClient.getService() as TelemetryServiceProxy
        val parcel = service.zaa()
        zac.zac(parcel, this.target as TelemetryData)
        service.zad(1, parcel)
        taskSource.setResult(null)
    }

    /**
     * Replaces whatever target held, and onEvent reads it back later.
     */
    override fun registerBreadcrumbHandler(eVar: com.google.firebase.crashlytics.internal.common.n_2?) {
        this.target = eVar
    }

    override fun onLinkClick(index: Int, url: String) {
        // Every link in the footer opens the feedback screen.
        val context = (target as PaymentFooter).context
        context.startActivity(Intent(context, FeedBackActivity::class.java))
    }

    // Mixes the value into the digest through the shared 8-byte buffer.
    override fun update(
        value: ByteArray,
        data: Any,
        digest: MessageDigest
    ) {
        // The key data must be a Long, or the cast throws.
        val keyId = data as Long
        digest.update(value)
        // The 8-byte buffer belongs to this instance and is shared by every caller, so the reset,
        // the write and the read happen under one lock.
        synchronized(this.target as ByteBuffer) {
            (this.target as ByteBuffer as Buffer).position(0)
            // Without the reset to position 0, putLong would leave the position at 8 and the next
            // call would overflow the buffer; array returns all 8 backing bytes.
            digest.update((this.target as ByteBuffer).putLong(keyId).array())
        }
    }

    /**
     * Returns target without any cast, unlike the other accessors.
     */
    override fun get(): Any? {
        return this.target
    }

    override fun apply(typeface: Typeface?) {
        val textPaintDrawable = target as com.google.android.material.internal.CollapsingTextHelper
        // The text is laid out again only when the typeface was applied.
        textPaintDrawable.setCollapsedTypeface(typeface)
    }

    /**
     * Does nothing until a handler is registered; a JSONException while building the JSON drops
     * the event without notice.
     */
    override fun onEvent(bundle: Bundle?, s: String?) {
        val nVar = this.target as com.google.firebase.crashlytics.internal.common.n_2?
        if (nVar != null) {
            try {
                // The event becomes a "$A$:" prefix followed by the JSON from toEventJson, and it
                // is submitted together with the handler core and the time difference computed
                // below.
                val str = "\$A\$:" + toEventJson(bundle, s)
                val core = nVar.a
                val elapsed = System.currentTimeMillis() - core.d
                core.o.a_4.a(com.google.firebase.crashlytics.internal.common.o_2(core, elapsed, str, 0))
            } catch (unused: JSONException) {
            }
        }
    }

    /**
     * A null value yields an already completed task; otherwise target must be a j_2, and the two
     * tasks derived from its e member are combined with TaskHelper.allOf.
     */
    override fun then(value: Any?): PendingTask<*> {
        val task: PendingTask<*>
        if (value == null) {
            task = TaskHelper.completed(null)
        } else {
            val reporter = this.target as com.google.firebase.crashlytics.internal.common.j_2
            val first = com.google.firebase.crashlytics.internal.common.l_2.a(reporter.e)
            val controller = reporter.e
            task = TaskHelper.allOf(listOf<PendingTask<*>>(first, controller.m.s(null, controller.e.a_4)))
        }
        return task
    }

    /**
     * Code 1 with a Book logs the click, opens the reader and dismisses the dialog; code 12 with a
     * Book adds the book to the library in the background; any other code or item only records the
     * popup click at the end.
     */
    override fun onClick(
        v: Int,
        item: Any?,
        viewName: String?,
        sensorData: ItemSensorData?
    ) {
        val dialog = this.target as DialogType6
        if (v == 1) {
            if (item != null && item is Book) {
                // mActionDetail must be set before a click; a missing value throws as if it were
                // an uninitialized lateinit.
                val actionDetail = dialog.mActionDetail
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property mActionDetail has not been initialized"
                    )
                val page = dialog.page
                val mEventId = "${actionDetail.id}"
                val loggerHelper = com.bumptech.glide.EventLoggers.fbLogger
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property mFbLogger has not been initialized"
                    )
                loggerHelper.logEventWithBundle(
                    bundleOf("position" to page, "event_id" to mEventId),
                    "event_dialog_click"
                )
                val context = dialog.requireContext()
                ReaderNavigator.openReader(context, item.id, 0, "popup", 20)
                dialog.dismiss()
            }
        } else if (v == 12 && item != null && item is Book) {
            val viewModel: UserActionPopViewModel = dialog.viewModel.value as UserActionPopViewModel
            val bookId: Int = item.id
            val disposables = viewModel.disposables
            val task = ActionDialogTask(viewModel, bookId, 1)
            // The add-to-library task runs on the background scheduler, and its disposable is kept
            // in the view model's container.
            val disposable = io.reactivex.Completable.fromAction(task)
                .subscribeOn(SchedulerHolder.background)
                .subscribe()
            disposables.add(disposable)
            com.bumptech.glide.EventLoggers.logAddToWishlist("$bookId")
            SensorsAnalytics.trackAddToLibrary(
                "$bookId",
                item.status.toString(),
                "0",
                true
            )
        }
        // Runs after either branch and for every other code, so each click is tracked as a popup
        // click and also needs mActionDetail to be set.
        val popupId = "${(dialog.mActionDetail
            ?: throw UninitializedPropertyAccessException(
                "lateinit property mActionDetail has not been initialized"
            )).id}"
        val detail = dialog.mActionDetail
            ?: throw UninitializedPropertyAccessException(
                "lateinit property mActionDetail has not been initialized"
            )
        SensorsAnalytics.trackPopupClick(
            popupId,
            "1",
            detail.popPosition,
            detail.eventId,
            detail.groupId
        )
    }

    fun getSection(): Int {
        return BaseStore.getInstance().getInt(1, "section")
    }

    /**
     * Keys are namespaced by language: with lang "en" and key "history", the list is read from
     * "en:history" and the time from "en:history:time". A blank entry returns 0 and an empty list,
     * and a null parse result becomes an empty list that still carries the saved time.
     */
    fun getCachedWords(key: String): Pair<Long?, List<*>> {
        val lang = getString("system:lang")
        val keyWithLang = "$lang:$key"
        val listStringJson = getString(keyWithLang)
        return if (listStringJson.isBlank()) {
            Pair(0L, emptyList<Any?>())
        } else {
            val data = JsonLists.fromJson((target as SearchCacheStore).serializer, String::class.java, listStringJson)
            val time = "$lang:$key:time"
            val savedAt = BaseStore.getInstance().getLong(time)
            Pair(savedAt, data ?: emptyList<Any?>())
        }
    }

    /**
     * A missing or null value reads as an empty string, which getCachedWords treats as no cache.
     */
    fun getString(key: String): String {
        return BaseStore.getInstance().getString(key, "") ?: ""
    }

    /**
     * Writes the list and the current time under the same language prefix that getCachedWords
     * reads, so entries saved under one system:lang value are not found once it changes.
     */
    fun putWords(key: String, words: List<String>) {
        val lang = getString("system:lang")
        val listStringToJson = JsonLists.toJson((target as SearchCacheStore).serializer, String::class.java, words)
        BaseStore.getInstance().putString("$lang:$key", listStringToJson)
        BaseStore.getInstance().putLong(
            System.currentTimeMillis(),
            "$lang:$key:time"
        )
    }

    /**
     * The view is hidden only when it is attached to a parent, but the listener is notified with
     * state 0 in every case, and target must be a StateChangeListener.
     */
    fun hideView(hideView: View) {
        if (hideView.parent != null) {
            hideView.visibility = View.GONE
        }
        val listener = target
        listener as StateChangeListener
        listener.onStateChanged(0)
    }

    /**
     * Copies the stream into the file and returns false on any IOException, including failing to
     * open the file; other throwables are rethrown. Every path closes the output stream, while
     * inputStream is never closed here.
     */
    override fun encode(
        data: Any,
        file: File,
        options: EncodeOptions
    ): Boolean {
        val inputStream = data as InputStream
        val byteArrayPool = target as com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
        // The 64 KiB buffer is borrowed from the pool. Every exit path below hands it back with put.
        val buffer = byteArrayPool.get(65536, ByteArray::class.java)
        var fos: OutputStream? = null
        try {
            fos = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(buffer)
                if (read != -1) {
                    fos.write(buffer, 0, read)
                } else {
                    fos.close()
                    break
                }
            }
        } catch (e: IOException) {
            if (fos != null) {
                try {
                    fos.close()
                } catch (unused: IOException) {
                }
            }
            byteArrayPool.put(buffer)
            return false
        } catch (th: Throwable) {
            if (fos != null) {
                try {
                    fos.close()
                } catch (unused: IOException) {
                }
            }
            byteArrayPool.put(buffer)
            throw th
        }
        try {
            // On success the stream was already closed inside the loop, and closing a
            // FileOutputStream a second time has no effect.
            fos?.close()
        } catch (unused: IOException) {
        }
        byteArrayPool.put(buffer)
        return true
    }

    /**
     * The response code is sent to the activity's receiver when one is set. A result other than -1
     * (Activity.RESULT_OK) or a nonzero response code is also logged, and the activity always
     * finishes.
     */
    override fun onActivityResult(result: ActivityResult) {
        val billingProxyActivity = this.target as ProxyBillingActivityV2
        val intent = result.data
        val resultCode = result.resultCode
        val responseCode = zzb.zze(
            intent,
            "ProxyBillingActivityV2"
        ).a
        val receiver = billingProxyActivity.c
        if (receiver != null) {
            receiver.send(responseCode, intent?.extras)
        }
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's" +
                        " responseCode: $responseCode"
            )
        }
        billingProxyActivity.finish()
    }

    /**
     * Uses width and height of 0 and passes the EnumMap on as encode hints.
     */
    fun encode(
        barcodeData: String?,
        barcodeFormat: BarcodeFormat,
        barcodeHints: EnumMap<*, *>?
    ): EncodedMatrix = encode(barcodeData, barcodeFormat, 0, 0, barcodeHints?.let { @Suppress("UNCHECKED_CAST") (it as Map<EncodeHintType, *>) })

    override fun encode(contents: String?, format: BarcodeFormat, width: Int, height: Int): EncodedMatrix =
        encode(contents, format, width, height, null)

    /**
     * UPC-A is EAN-13 with a leading zero, so "036000291452" is encoded as EAN-13 "0036000291452"
     * by the held writer, which kind 14 supplies; any other format throws.
     */
    override fun encode(
        barcodeData: String?,
        barcodeFormat: BarcodeFormat,
        width: Int,
        height: Int,
        barcodeHints: Map<EncodeHintType, *>?
    ): EncodedMatrix {
        if (barcodeFormat == BarcodeFormat.UPC_A) {
            return (target as com.google.zxing.oned.EAN13Writer).encode(
                "0$barcodeData",
                BarcodeFormat.EAN_13,
                width, height,
                barcodeHints
            )
        }

        throw IllegalArgumentException("Can only encode UPC-A, but got $barcodeFormat")
    }


    override fun create(): Any {
        // Each call builds a new job from the same slots, so all jobs share those executors and
        // listeners.
        val bVar = this.target as MultiHolder
        // The MultiHolder slots must be filled in this order: four executors, two EngineListener values, then
        // the resources.
        return com.bumptech.glide.load.engine.PublicEngineJob(
            bVar.first as JobExecutor,
            bVar.second as JobExecutor,
            bVar.third as JobExecutor,
            bVar.fourth as JobExecutor,
            bVar.fifth as com.bumptech.glide.load.engine.EngineListener,
            bVar.sixth as com.bumptech.glide.load.engine.EngineListener,
            bVar.seventh as JobResources
        )
    }

    /** The held object under the name the repository wiring sets it by. */
    var value: Any?
        get() = target
        set(v) {
            target = v
        }

    companion object {
        /** JSON lists as the caches store them (see [JsonLists]). */
        @JvmStatic
        fun <T> toJsonList(moshi: com.squareup.moshi.Moshi, type: Class<T>, list: List<T>): String =
            JsonLists.toJson(moshi, type, list)

        /**
         * May return null; getCachedWords replaces null with an empty list.
         */
        @JvmStatic
        fun <T> fromJsonList(moshi: com.squareup.moshi.Moshi, type: Class<T>, json: String): List<T>? =
            JsonLists.fromJson(moshi, type, json)

        /**
         * The parameter order differs from CollectionInfo.obtain, which takes hierarchical before
         * selectionMode, so the arguments are reordered in the call.
         */
        @JvmStatic
        fun obtainCollectionInfo(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int,
            hierarchical: Boolean
        ): ObjectHolder {
            return ObjectHolder(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount,
                    columnCount,
                    hierarchical,
                    selectionMode
                )
            )
        }

        private fun createTarget(i: Int): Any {
            return when (i) {
                // Mode 0 is Context.MODE_PRIVATE, which opens the preference file as private to
                // the app.
                8 -> com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences(
                    "com.facebook.AccessTokenManager.SharedPreferences",
                    0
                )
                14 -> com.google.zxing.oned.EAN13Writer()
                23 -> CompletableTask<Any?>()
                27 -> ArrayList<Any?>()
                28 -> com.google.android.gms.measurement.internal.TimeSpan(
                    TimeDefaults.PERIOD,
                    TimeUnit.MINUTES
                )
                else -> ByteBuffer.allocate(java.lang.Long.BYTES)
            }
        }

        /**
         * A bundle {a=1} with event id "x" yields {"name":"x","parameters":{"a":1}}. The bundle
         * must not be null, and a null event id leaves the name key out, because org.json drops
         * keys put with null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(params: Bundle?, eventId: String?): String {
            val jO = JSONObject()
            val paramsJO = JSONObject()
            val keys = params!!.keySet()
            for (k in keys) {
                paramsJO.put(k, params.get(k))
            }
            jO.put("name", eventId)
            jO.put("parameters", paramsJO)
            return jO.toString()
        }
    }

}
