/*
 * Wraps the Sensors Data analytics SDK. init configures and starts the SDK, then sets the distinct
 * id, super properties and push profile. Every other tracker builds a JSONObject of event
 * properties and sends it through the lazily fetched shared instance. Purchases take two steps:
 * trackStartPurchase keeps its property object in pendingPurchase, and completePendingPurchase
 * adds the result to that same object, sends it and clears it. Book clicks with a usable trace id
 * also queue a separate report through WorkManagerHelper. Several methods only forward to another
 * tracker or return the same instance under another name.
 */
package group.deny.app.analytics

import android.content.Context
import androidx.databinding.WorkManagerHelper
import androidx.core.app.NotificationManagerCompat
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils
import group.deny.english.injection.RepositoryProvider
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object SensorsAnalytics {

    /**
     * The lazy delegate only caches the first sharedInstance() result. It does not start the SDK;
     * init does that through startWithConfigOptions.
     */
    val saInstance: SensorsDataAPI by lazy { SensorsDataAPI.sharedInstance() }

    private var isSdkReady = false

    /**
     * Set to true only as the last step of init, so an exception escaping an earlier step leaves
     * it false.
     */
    private var initialized = false

    /**
     * Holds the start_purchase property object between trackStartPurchase and
     * completePendingPurchase. A new start replaces it, so only the latest started purchase can be
     * completed.
     */
    private var pendingPurchase: JSONObject? = null

    fun trackAddToLibrary(
        bookId: String,
        status: String,
        position: String,
        is_user_add: Boolean
    ) {
        // status is sent under the key book_status, and is_user_add is sent as a JSON boolean.
        JSONObject().apply {
            put("book_id", bookId)
            put("book_status", status)
            put("is_user_add", is_user_add)
            put("position", position)
            // track is called inside apply after every put, so the object is complete when it is
            // sent.
            saInstance.track("add_to_library", this)
        }
    }

    fun trackBannerClick(
        bannerId: String,
        bannerPosition: String,
        eventId: String,
        groupId: String
    ) {
        JSONObject().apply {
            // banner_type "2" and section "7" are the same on every banner click; only the four
            // arguments vary.
            put("banner_type", "2")
            put("banner_id", bannerId)
            put("banner_position", bannerPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
            saInstance.track("banner_click", this)
        }
    }


    /**
     * book_id, page and both indexes are always sent. Each nullable argument is put only when
     * non-null, so a missing value shows as an absent key rather than a JSON null.
     */
    fun trackItemClick(
        index_in_group: Int,
        index_in_page: Int,
        recommend_id: String?,
        page: String,
        ranking_type: String? = null,
        bookId: String,
        ranking_id: String? = null,
        ranking_scope: String? = null,
        data_id: String? = null,
        trace_id: String? = null
    ) {
        JSONObject().apply {
            put("index_in_group", index_in_group)
            put("index_in_page", index_in_page)
            recommend_id?.let {
                put("recommend_id", it)
            }
            put("page", page)
            ranking_type?.let {
                put("ranking_type", it)
            }
            put("book_id", bookId)
            ranking_id?.let {
                put("ranking_id", it)
            }
            ranking_scope?.let {
                put("ranking_scope", it)
            }

            data_id?.let {
                put("data_id", it)
            }

            trace_id?.let {
                put("trace_id", it)

                // trace_id is added whenever it is non-null, but WorkManagerHelper.enqueueBookClickReport is called only for a
                // non-empty value. "section" carries the user id, and a null recommend_id becomes
                // "".
                if (trace_id.isNotEmpty()) {
                    WorkManagerHelper.enqueueBookClickReport(
                        linkedMapOf(
                            "book_id" to bookId,
                            "page" to page,
                            "section" to RepositoryProvider.getUserId(),
                            "trace_id" to it,
                            "recommend_id" to (recommend_id ?: "")
                        )
                    )
                }
            }

            // Sent after the optional click report is queued, so one call can produce both the
            // queued report and this event.
            saInstance.track("item_click", this)
        }
    }

    fun completePendingPurchase(error_code: String?, success: Boolean) {
        // Does nothing when no purchase is pending. For example, a second call in a row finds
        // null, because the first call cleared the field.
        pendingPurchase?.apply {
            put("success", success)
            // is_restore is false here, while trackCompletePurchase sends true.
            put("is_restore", false)
            error_code?.let {
                put("error_code", it)
            }
            saInstance.track("complete_purchase", this)
            // Cleared after sending, so each started purchase is completed at most once.
            pendingPurchase = null
        }
    }

    fun loginUser(user_id: Int) {
        // Example: user_id 42 logs in as "foxnovel_42", the same prefix init gives to generated
        // distinct ids.
        val userid = "foxnovel_$user_id"
        saInstance.login(userid)
    }

    /**
     * The order matters: the SDK is started first, then identified, then super properties, login,
     * install tracking and the push profile are set, and initialized is flagged last.
     */
    fun init(
        context: Context,
        distinctId: String,
    ) {
        val configOptions =
            SAConfigOptions("https://collector.example/sa?project=production") // 填写数据接收的 URL
                .apply {
                    setAutoTrackEventType(11)
                    // 打开自动追踪, 即可全埋点
                    enableLog(false)
                    enableVisualizedAutoTrack(false)
                    enableJavaScriptBridge(false)
                }
        // The SDK must be started before identify and the other calls below use the shared
        // instance.
        SensorsDataAPI.startWithConfigOptions(context, configOptions)

        // A blank distinctId, whether empty or whitespace only, makes init build a new id. It uses
        // the device identifier when SensorsDataUtils.isValidAndroidId accepts it, and a random
        // UUID otherwise, both prefixed with "foxnovel_". The new id is then saved through
        // RepositoryProvider.shelfStore.
        if (distinctId.isBlank()) {
            val anonymousId = SensorsDataUtils.getIdentifier(context)
            val generatedId = if (SensorsDataUtils.isValidAndroidId(anonymousId)) {
                "foxnovel_" + anonymousId!!
            } else {
                "foxnovel_" + UUID.randomUUID().toString()
            }
            saInstance.identify(generatedId)
            RepositoryProvider.shelfStore.setDistinctId(generatedId)
        } else {
            // A non-blank id is passed to identify unchanged and is not saved again.
            saInstance.identify(distinctId)
        }

        saInstance.trackFragmentAppViewScreen()
        // A JSONException here is printed and skipped; init still runs the remaining steps.
        try {
            val properties = JSONObject()

            // 注意：事件属性名必须是合法的字符串，属性值可以是 String、Number、Boolean 类型
            properties.put("platform_type", "Android")

            // 设置 APP 的全局属性
            saInstance.registerSuperProperties(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The callback returns a new empty object each time, so it adds no properties to events.
        saInstance.registerDynamicSuperProperties {
            val jsonObject = JSONObject()
            jsonObject
        }

        // loginUser is called only for a count above zero. With a count of 3, the login id is
        // "foxnovel_3".
        val bookshelfCount = RepositoryProvider.bookshelfCount
        if (bookshelfCount > 0) {
            loginUser(bookshelfCount)
        }

        // 首次安装 APP 埋点，进行用户归因
        try {
            // Any exception from trackAppInstall is caught and printed, so the push profile, the
            // event callback and the initialized flag are still set.
            saInstance.trackAppInstall()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Sends the current notification permission state as a profile property on every init.
        putPushEnableAndAllowTrack(context)

        // The callback returns true for every event, so it filters none out.
        saInstance.setTrackEventCallBack { _, _ -> true }
        initialized = true
    }

    /** A login screen's button: what was tapped (action), for which login type, on which step (module). */
    enum class LoginActionType { RESEND, CLOSE }

    enum class LoginModuleType { VERIFY }

    fun trackLoginClick(action: LoginActionType, loginType: String, module: LoginModuleType) {
        JSONObject().apply {
            // Enum names are sent lowercased; for example, RESEND becomes "resend" and VERIFY
            // becomes "verify".
            put("action", action.name.lowercase())
            put("login_type", loginType)
            put("module", module.name.lowercase())
            saInstance.track("login_click", this)
        }
    }

    fun trackLogin(
        loginType: String,
        source: String,
        error_code: String?,
        success: Boolean,
    ) {
        // success is sent on every call, while error_code is left out when null.
        JSONObject().apply {
            put("login_type", loginType)
            put("success", success)
            put("source_page", source)
            error_code?.let {
                put("error_code", it)
            }
            saInstance.track("login", this)
        }
    }

    fun trackPopupClick(
        popupId: String,
        popupType: String,
        popupPosition: String,
        eventId: String,
        groupId: String,
    ) {
        // Sends the same properties as trackPopupShow, only under the event name popup_click.
        // section is always "7".
        JSONObject().apply {
            put("popup_id", popupId)
            put("popup_type", popupType)
            put("popup_position", popupPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
            saInstance.track("popup_click", this)
        }
    }

    fun trackPopupShow(
        popupId: String,
        popupType: String,
        popupPosition: String,
        eventId: String,
        groupId: String,
    ) {
        JSONObject().apply {
            put("popup_id", popupId)
            put("popup_type", popupType)
            put("popup_position", popupPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
            saInstance.track("popup_show", this)
        }
    }

    fun putPushEnableAndAllowTrack(context: Context) {
        try {
            val properties = JSONObject()
            // Read at call time, so calling this again after the user changes notification
            // settings sends the new state.
            val isPushEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            properties.put("is_push_enable", isPushEnabled)
            saInstance.profileSet(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.Main.immediate + Job()).launch {
        }
    }

    fun trackReadChapter(
        bookId: String,
        chapterId: String,
        chapter_code: Int,
        is_last_free: Boolean,
        is_first_locked: Boolean,
        free: Boolean,
    ) {
        // Every argument is required, and each is sent under its own name.
        JSONObject().apply {
            put("book_id", bookId)
            put("chapter_id", chapterId)
            put("chapter_code", chapter_code)
            put("is_last_free", is_last_free)
            put("is_first_locked", is_first_locked)
            put("free", free)
            saInstance.track("read_chapter", this)
        }
    }

    fun trackReadStart(
        bookId: String,
        source: String,
        source_position: String?,
        user_first_read: Boolean,
    ) {
        JSONObject().apply {
            put("book_id", bookId)
            put("source_page", source)
            put("user_first_read", user_first_read)
            source_position?.let {
                put("source_position", it)
            }
            // The backslash stops Kotlin from reading $is_first_time as a string template, so the
            // key sent is literally "$is_first_time". It is true on every call, whatever
            // user_first_read says.
            put("\$is_first_time", true)
            saInstance.track("read_start", this)
        }
    }

    fun trackReadStop(
        bookId: String,
        chapterId: String,
        chapter_code: Int,
        read_progress: Int,
        read_chapters: Int,
        is_last_free: Boolean,
        is_first_locked: Boolean,
        read_time: Long,
        is_last_chapter: Boolean,
        is_real_read: Boolean,
        user_first_read: Boolean,
    ) {
        // All eleven arguments are sent as given; none of them is optional or dropped.
        JSONObject().apply {
            put("book_id", bookId)
            put("chapter_id", chapterId)
            put("chapter_code", chapter_code)
            put("read_progress", read_progress)
            put("read_chapters", read_chapters)
            put("is_last_free", is_last_free)
            put("is_first_locked", is_first_locked)
            put("read_time", read_time)
            put("is_last_chapter", is_last_chapter)
            put("is_real_read", is_real_read)
            put("user_first_read", user_first_read)
            put("\$is_first_time", true)
            saInstance.track("read_stop", this)
        }
    }

    fun trackRecallDialogShow(
        productId: String,
        strategyId: String,
    ) {
        JSONObject().apply {
            put("product_id", productId)
            put("strategy_id", strategyId)
            saInstance?.track("recall_dialog_show", this)
        }
    }

    fun trackRegister(
        loginType: String,
    ) {
        JSONObject().apply {
            put("login_type", loginType)
            // success is sent as true on every call, and no error code is ever added.
            put("success", true)
            saInstance.track("register", this)
        }
    }

    fun trackCompletePurchase(
        coins_value: Int?,
        purchase_value: Float?,
        vouchers_value: Int?,
        productId: String,
        success: Boolean,
        purchaseMethod: String,
        purchaseType: String,
        sourcePage: String,
        error_code: String?,
    ) {
        JSONObject().apply {
            // The three value arguments are nullable but unwrapped with !!. Callers must pass all
            // three non-null, or a NullPointerException is thrown before anything is sent.
            put("coins_value", coins_value!!)
            put("purchase_value", purchase_value!!)
            put("vouchers_value", vouchers_value!!)
            put("product_id", productId)
            put("success", success)
            // is_restore is true here, unlike completePendingPurchase, which sends false.
            put("is_restore", true)
            put("purchase_method", purchaseMethod)
            put("purchase_type", purchaseType)
            put("source_page", sourcePage)
            error_code?.let {
                put("error_code", it)
            }
            put("\$is_first_time", true)
            saInstance.track("complete_purchase", this)
        }
    }

    fun trackShowQuickPurchase(
        sourcePage: String,
        book_id: String?,
        eventId: String?,
        eventType: String?,
    ) {
        // Only source_page is required; each nullable id is put only when present.
        JSONObject().apply {
            put("source_page", sourcePage)
            book_id?.let {
                put("book_id", it)
            }
            eventId?.let {
                put("event_id", it)
            }
            eventType?.let {
                put("event_type", it)
            }
            saInstance?.track("show_quick_purchase", this)
        }
    }

    fun trackDeferDeeplink(
        type: String,
        eventMap: LinkedHashMap<String, String>
    ) {
        // Missing keys become empty strings, so all five ad keys are always sent, renamed without
        // the ndl_ prefix. For example, a map holding only media_source sends that value and four
        // empty ids.
        val ndlCampaignId = eventMap["ndl_campaign_id"] ?: ""
        val ndlAdId = eventMap["ndl_ad_id"] ?: ""
        val ndlAdsetId = eventMap["ndl_adset_id"] ?: ""
        val ndlActId = eventMap["ndl_act_id"] ?: ""
        val mediaSource = eventMap["media_source"] ?: ""
        JSONObject().apply {
            put("campaign_id", ndlCampaignId)
            put("ad_id", ndlAdId)
            put("adset_id", ndlAdsetId)
            put("ad_act_id", ndlActId)
            put("media_source", mediaSource)
            put("deeplink_type", type)
            put("\$is_first_time", true)
            saInstance?.track("start_defer_deeplink", this)
        }
    }

    fun trackStartPurchase(
        coins_value: Int?,
        purchase_value: Float?,
        vouchers_value: Int?,
        productId: String,
        purchaseType: String,
        sourcePage: String,
        purchaseMethod: String,
        event_id: String?,
        event_type: String?,
        book_id: String?,
    ) {
        JSONObject().apply {
            // The object is stored before the puts, so the pending purchase holds every property
            // set below. completePendingPurchase later adds its result fields to this same
            // instance.
            pendingPurchase = this
            coins_value?.let {
                put("coins_value", it)
            }
            purchase_value?.let {
                put("purchase_value", it)
            }
            vouchers_value?.let {
                put("vouchers_value", it)
            }
            event_id?.let {
                put("event_id", it)
            }
            event_type?.let {
                put("event_type", it)
            }
            book_id?.let {
                put("book_id", it)
            }
            put("product_id", productId)
            put("purchase_type", purchaseType)
            put("source_page", sourcePage)
            put("purchase_method", purchaseMethod)
            put("\$is_first_time", true)
            saInstance.track("start_purchase", this)
        }
    }

    /** A book click on a page without recommendation groups; the count of books on the page goes as the recommend id. */
    fun trackBookClick(indexInGroup: Int, indexInPage: Int, recommendId: String?, page: String, bookId: String, traceId: String?) =
        trackItemClick(indexInGroup, indexInPage, recommendId, page, bookId = bookId, trace_id = traceId)

    fun trackTagBookClick(
        page: String,
        bookId: String,
        tag: String?,
        traceId: String,
        recommendId: String,
    ) {
        JSONObject().apply {
            // tag is put even when null. JSONObject.put with a null value removes the key, so a
            // null tag is simply left out.
            put("tag", tag)
            put("page", page)
            put("book_id", bookId)
            // Blank trace ids, including whitespace-only ones, skip WorkManagerHelper.enqueueBookClickReport. recommendId is passed
            // through unchanged.
            if (traceId.isNotBlank()) {
                WorkManagerHelper.enqueueBookClickReport(
                    linkedMapOf(
                        "book_id" to bookId,
                        "page" to page,
                        "section" to RepositoryProvider.getUserId(),
                        "trace_id" to traceId,
                        "recommend_id" to recommendId
                    )
                )
            }
            saInstance?.track("tag_book_click", this)
        }
    }

    fun trackUnlockContent(
        bookId: String,
        is_first_locked: Boolean,
        is_last_chapter: Boolean,
        chapter_code: Int,
        chapterId: String,
        price: Int,
    ) {
        // is_batch is sent as false on every call, next to the single chapter's id and price.
        JSONObject().apply {
            put("book_id", bookId)
            put("is_first_locked", is_first_locked)
            put("is_last_chapter", is_last_chapter)
            put("chapter_code", chapter_code)
            put("chapter_id", chapterId)
            put("\$is_first_time", true)
            put("is_batch", false)
            put("price", price)
            saInstance.track("unlock_content", this)
        }
    }

    fun trackViewBookDetails(
        source: String,
        bookId: String,
        status: String,
        is_reader_cover: Boolean,
    ) {
        // is_preview_page is sent as false on every call.
        JSONObject().apply {
            put("source_page", source)
            put("book_id", bookId)
            put("book_status", status)
            put("is_preview_page", false)
            put("is_reader_cover", is_reader_cover)
            saInstance.track("view_book_details", this)
        }
    }

    fun trackViewChapterLocked(
        bookId: String,
        chapterId: String,
        chapter_code: Int,
        is_first_locked: Boolean,
        price: Int,
        is_discount: Boolean,
        type: String,
    ) {
        // type and is_discount go with the locked chapter's price; every argument is required.
        JSONObject().apply {
            put("book_id", bookId)
            put("chapter_id", chapterId)
            put("chapter_code", chapter_code)
            put("is_first_locked", is_first_locked)
            put("price", price)
            put("is_discount", is_discount)
            put("type", type)
            saInstance?.track("view_chapter_locked", this)
        }
    }

    fun trackViewGenres(genresId: String) {
        // The genre id is the only property of this event.
        JSONObject().apply {
            put("genres_id", genresId)
            saInstance.track("view_genres", this)
        }
    }

    /** The SDK instance, for events sent without properties. */
    fun instance(): SensorsDataAPI = saInstance

    /** A click on an operation (activity) item; like banner and popup clicks it sends section "7". */
    fun trackOperationClick(operationId: String, operationPosition: String, eventId: String, groupId: String) {
        JSONObject().apply {
            put("operation_id", operationId)
            put("operation_position", operationPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
            saInstance.track("operation_click", this)
        }
    }

    /**
     * Returns the same cached instance as instance(), tracker(), sensorsApi() and getSensorsApi().
     */
    fun getInstance(): SensorsDataAPI = saInstance

    fun track(event: String, properties: Map<String, String>) {
        // Every map value is a String, so all properties reach the SDK as strings, never as
        // numbers or booleans.
        saInstance.track(event, JSONObject(properties))
    }

    /** An event whose properties the caller puts into the JSON object. */
    fun track(event: String, properties: (JSONObject) -> Unit) {
        // The lambda fills the object before track sends it. A lambda that puts nothing sends an
        // empty property object.
        saInstance.track(event, JSONObject().also(properties))
    }

    /** The action dialogs' names for the popup events. */
    fun trackPopUpShow(popupId: String, popupType: String, popupPosition: String, eventId: String, groupId: String) =
        trackPopupShow(popupId, popupType, popupPosition, eventId, groupId)

    /**
     * Forwards unchanged, in the same way trackPopUpShow does for the show event.
     */
    fun trackPopUpClick(popupId: String, popupType: String, popupPosition: String, eventId: String, groupId: String) =
        trackPopupClick(popupId, popupType, popupPosition, eventId, groupId)

    /** The Sensors tracker the main screen tracks through. */
    fun tracker(): SensorsDataAPI = saInstance

    /**
     * Yet another name for the same cached instance.
     */
    fun sensorsApi(): SensorsDataAPI = saInstance

    /** The analytics instance, for screens that send their own events. */
    fun getSensorsApi(): SensorsDataAPI? = saInstance

    /** A book click in a ranking list: the item-click event with the ranking's ids. */
    fun bookClick(
        indexInGroup: Int, indexInPage: Int, recommendId: String?, page: String, rankingType: String?,
        bookId: String, rankingId: String?, rankingScope: String?, dataId: String?, traceId: String?
    ) = trackItemClick(indexInGroup, indexInPage, recommendId, page, rankingType, bookId, rankingId, rankingScope, dataId, traceId)
    /** A gift sent to a book: the book, the gift record, where it was sent from, its price and the chapter it was sent on. */
    fun sendGift(bookId: String, itemId: String, source: String, price: Int, chapterId: String?, chapterCode: Int?) {
        // chapter_id and chapter_code are nullable. A null value removes the key, so both are
        // omitted when the gift was not tied to a chapter.
        JSONObject().apply {
            put("book_id", bookId)
            put("item_id", itemId)
            put("source_page", source)
            put("price", price)
            put("chapter_id", chapterId)
            put("chapter_code", chapterCode)
            saInstance.track("send_gift", this)
        }
    }

    /** trackItemClick as the end page calls it: mask marks the arguments left at their defaults. */
    fun bookClick(indexInGroup: Int, indexInPage: Int, recommendId: String?, page: String, bookId: String, rankingType: String?, mask: Int) =
        trackItemClick(indexInGroup, indexInPage, recommendId, page, rankingType, bookId)

    /** trackItemClick as the book lists call it (with the book's trace id): mask marks the arguments left at their defaults. */
    @Suppress("UNUSED_PARAMETER")
    fun logBookClick(indexInGroup: Int, indexInPage: Int, recommendId: String?, page: String, bookId: String, traceId: String?, mask: Int) =
        trackItemClick(indexInGroup, indexInPage, recommendId, page, bookId = bookId, trace_id = traceId)

    /** The reader's name for [trackRecallDialogShow]: the retain offer was shown. */
    fun trackRetainShow(productId: String, strategyId: String) = trackRecallDialogShow(productId, strategyId)

    /** The reader reopened a book at its last chapter, and the book it continues into was shown. */
    fun reportContinueShow(bookId: String, linkedBookId: String) {
        // The event carries only the two book ids; no chapter or position is sent.
        JSONObject().apply {
            put("book_id", bookId)
            put("linked_book_id", linkedBookId)
            saInstance.track("continue_show", this)
        }
    }
}
