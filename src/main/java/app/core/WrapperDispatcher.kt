/*
 * Holds one delegate object and reads it back as whichever type the called method needs. One
 * constructor builds either the ad or the main Room database and keeps it in that delegate.
 * onClick sends channel page item clicks, by view type, to deep link handling with a login
 * fallback, to the reader or to a tag list. The AppsFlyer callbacks decode deferred deep links,
 * open them through the application object and record a media source for first-launch non-organic
 * installs. The delegate is the only state, and the getters and the client setter all read or
 * write that same field.
 */
package app.core

import android.net.Uri
import androidx.room.Room
import android.view.View
import com.appsflyer.AppsFlyerConversionListener
import com.elritix.data.database.DatabaseMigration
import com.elritix.data.drawer.cache.LoginIntentFactory
import group.deny.ad.core.database.AppDatabase
import group.deny.app.analytics.AnalyticsTracker
import java.net.URLDecoder
import java.util.Objects
import java.util.regex.Pattern
import app.feedback.data.BannerItem
import net.lorrefen.foxnovel.app.home.tag.TagBookListActivity as TagNavigator
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.home.ItemSensorData as HomePageItem
import net.lorrefen.foxnovel.app.home.channel.ChannelRecommendFragment
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import deeplink.DeepLinkHandler

/**
 * Each method casts delegate to the type it needs, so an instance built for one role throws
 * ClassCastException if a method for another role is called on it. Its app roles: the main and ad
 * databases (built by the FoxnovelApp constructor), the channel page's item clicks and AppsFlyer's
 * attribution callbacks.
 */
open class WrapperDispatcher(@JvmField var delegate: Any?) :
    AppsFlyerConversionListener,
    EpoxyOnItemClickListener {

    /**
     * Leaves delegate null, so it must be set, for example through client, before any role method
     * is called.
     */
    constructor() : this(null as Any?)

    /** The database this dispatcher built, under the name the local providers read it by. */
    val database: Any? get() = delegate

    /**
     * A kind of 20 builds the ad database, and any other value builds the main one. Either way the
     * result lands in delegate, so database and context then return it.
     */
    constructor(context: FoxnovelApp, kind: Int) : this(null as Any?) {
        when (kind) {
            20 -> {
                val room =
                    Room.databaseBuilder(context, AppDatabase::class.java, context.packageName + ".ad.db")
                // With no migration path to the current version, Room drops and recreates the ad
                // tables, so ad data is not kept across schema changes.
                room.fallbackToDestructiveMigration()
                delegate = room.build()
            }

            else -> {
                // Each step covers one version: the first argument is the start and the second the
                // end, running without gaps from 5 to 33. Room chains the steps, so a store at
                // version 12 runs newTable (12→13), then addResetLimitTimeColumn (13→14) and each
                // later step in turn.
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
                val room = Room.databaseBuilder(
                    context,
                    com.elritix.data.database.AppDatabase::class.java,
                    context.packageName + ".db"
                )
                // Room finds migrations by their start and end versions, not by the order they are
                // added, so the order of these calls does not decide which runs first.
                room.addMigrations(getHomeSubjectEntity)
                room.addMigrations(modifyBookShelfSentAmount)
                room.addMigrations(modifyReaderRecentUpdateTime)
                room.addMigrations(modifyTagBookListFilterParams)
                room.addMigrations(addReaderStableFlag)
                room.addMigrations(addReaderChapterDownloadFlag)
                room.addMigrations(addBookListFilterUpdateStatusColumn)
                room.addMigrations(newTable)
                room.addMigrations(addResetLimitTimeColumn)
                room.addMigrations(addTipsTable)
                room.addMigrations(udpateReaderRecentRead)
                room.addMigrations(addUnreadBadge)
                room.addMigrations(addPriceColumn)
                room.addMigrations(removeBookStatus)
                room.addMigrations(removeRecentListImpression)
                room.addMigrations(addReaderEndageType)
                room.addMigrations(modifyBookshelfSentAmount)
                room.addMigrations(createRecentRead)
                room.addMigrations(modifyBookRead)
                room.addMigrations(addShelfHomeRecommend)
                room.addMigrations(removeRecentReadBook)
                room.addMigrations(addShelfUpdateSignInfoTable)
                room.addMigrations(createBookTagTable)
                room.addMigrations(createBookTagListFilter)
                room.addMigrations(addAuthorTable)
                room.addMigrations(addChapterTagFilter)
                room.addMigrations(addHasGiftColumn)
                room.addMigrations(createMessageSendReportTable)
                // Stores below version 5, or any version with no chain of steps, are dropped and
                // recreated, and the main store's data is lost.
                room.fallbackToDestructiveMigration()
                delegate = room.build()
            }
        }
    }

    /** The held value as the play-core provider branch reads it: the Context. */
    val context: Any?
        get() = delegate

    /** The API client, for the user-action store's remote side (held in delegate). */
    var client: Any?
        get() = delegate
        set(value) {
            // Writing client replaces the one shared delegate, so database, context and every role
            // method see the new value.
            delegate = value
        }

    companion object {
        /**
         * Volatile makes a write from one thread visible to reads on other threads, but it does
         * not make a check followed by a set atomic.
         */
        @JvmField
        @Volatile
        var instance: WrapperDispatcher? = null
    }

    override fun onClick(
        viewType: Int,
        data: Any?,
        action: String?,
        homePageItem: HomePageItem?,
    ) {
        // The delegate must be the channel fragment. View types other than 0, 1, 7, 8 and 9 do
        // nothing, and so does data of any other type.
        val fragment = delegate as ChannelRecommendFragment
        when (viewType) {
            0 -> {
                if (data != null && data is String) {
                    // Any data containing /ranking/ gets a source marker added at the end:
                    // "/ranking/weekly?type=1" becomes "/ranking/weekly?type=1&from=channel". All
                    // other strings pass through unchanged.
                    val targetUri =
                        if (Pattern.compile("/ranking/(.*+)")
                            .matcher(data)
                            .find()
                        ) "$data&${"from=channel"}"
                        else data
                    DeepLinkHandler()
                    val ctx = fragment.requireContext()
                    // When the handler returns false, the fragment starts the login screen instead
                    // and passes the source page and the target URI to it as extras.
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
                    // The Pair must hold two Strings, the book id first and the position second.
                    // The id is converted with toInt before anything is logged, so an id that is
                    // not numeric throws NumberFormatException and nothing is recorded.
                    val bookId = data.first as String
                    val position = data.second as String
                    val params = mapOf("position" to position, "book_id" to bookId)
                    val ctx = fragment.requireContext()
                    com.google.android.gms.measurement.internal.ReaderNavigator.openReader(ctx, bookId.toInt(), 0, null, 28)
                    // With no item given, indexInGroup and indexInPage fall back to 0 and traceId
                    // to null, so the click is still logged.
                    val bookIdInt = homePageItem?.indexInGroup ?: 0
                    val bookListIdInt = homePageItem?.indexInPage ?: 0
                    val zoneKey = homePageItem?.traceId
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

                    // The banner link takes the same handler-or-login path as view type 0, but
                    // without the ranking marker.
                    if (!DeepLinkHandler.handle(ctx, targetUrl, "channel")) {
                        val loginContext = fragment.requireContext()
                        fragment.startActivity(
                            LoginIntentFactory.createLoginIntent(loginContext).apply {
                                putExtra("source_page", "channel")
                                putExtra("login_uri", targetUrl)
                            }
                        )
                    }

                    // The banner click is logged after the navigation attempt, whether or not the
                    // handler accepted the link.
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

                    // The tag id goes straight to the tag book list, with no deep link handling
                    // and no login fallback.
                    TagNavigator.openTagBookList(fragment.requireContext(), targetTagId)
                }
            }

            9 -> {
                if (data != null && data is String) {
                    val targetUrl = data
                    DeepLinkHandler()
                    val ctx = fragment.requireContext()
                    // The URL is used exactly as given, with no ranking marker, and falls back to
                    // login when the handler rejects it.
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
        conversionData?.let {
            val afDdl = it["af_ddl"]
            var mediaSource = ""
            // The delegate must be the application object. It is cast even when af_ddl is absent,
            // so the callback needs that role for every payload.
            val app = delegate as FoxnovelApp
            if (afDdl != null) {
                // A non-String af_ddl value throws ClassCastException here. The decoded link is
                // opened before any first-launch check.
                val deepLink = URLDecoder.decode(afDdl as String, "UTF-8")
                app.openOneLinkUrl(deepLink, "", false)
                // The value is compared as text, so both a Boolean true and the string "true"
                // count as a first launch.
                val isFirstLaunch: String = (it["is_first_launch"]?.toString() ?: "")
                if (isFirstLaunch == "true") {
                    app.updateMediaSource("tiktok")
                }
            }
            // This holds only when both hold: the install is a first launch and af_status is
            // exactly "Non-organic".
            val isNonOrganic =
                (it["is_first_launch"]?.toString() ?: "") == "true" && it["af_status"] == "Non-organic"
            if (it["af_status"] != null && it["af_status"] == "Non-organic" && isNonOrganic) {
                // media_source is used only when it is a String, and otherwise "af". For example,
                // a first-launch non-organic payload with no media_source yields "af".
                mediaSource =
                    if (it["media_source"] != null && it["media_source"] is String) {
                        it["media_source"] as String
                    } else {
                        "af"
                    }
            }
            // First launch, Non-organic user
            if (isNonOrganic) {
                // When af_ddl was present on a first launch, this is the second updateMediaSource
                // call in the same callback, made with the non-organic source after the fixed one
                // set earlier.
                app.updateMediaSource(mediaSource)
                AnalyticsTracker.report(
                    app.applicationContext,
                    "12000",
                    mediaSource,
                )
                if (it["deep_link_value"] != null) {
                    // The value is decoded, parsed and rebuilt with ddl_media_source added to its
                    // query. For example, a decoded value of "book?id=7" with source "af" becomes
                    // "book?id=7&ddl_media_source=af".
                    val uri = Uri.parse(URLDecoder.decode(it["deep_link_value"] as String, "UTF-8"))
                        .buildUpon()
                        .appendQueryParameter(
                            "ddl_media_source",
                            mediaSource,
                        )
                        .build()
                    FoxnovelApp.trackOneLink(uri, mediaSource)
                }
            }
        }
    }

    /**
     * Conversion failures are dropped without logging or retry.
     */
    override fun onConversionDataFail(error: String?) {
    }

    /**
     * Opens only the decoded af_ddl link. Unlike the conversion callback, it does not change the
     * media source or send a report.
     */
    override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
        if (conversionData != null && conversionData["af_ddl"] != null) {
            val deepLink = URLDecoder.decode(conversionData["af_ddl"], "UTF-8")
            (delegate as FoxnovelApp).openOneLinkUrl(deepLink, "", false)
        }
    }

    /**
     * Attribution failures are dropped without logging or retry.
     */
    override fun onAttributionFailure(s: String?) {
    }

}
