/*
 * Runs the book reader screen. The fragment binds the page view, the catalog and bookmark drawer,
 * the settings menu and an optional web layer, and turns view model events into what those views
 * show. onViewCreated wires the views, adapters, listeners and broadcast receivers.
 * ensureSubscribe then subscribes on the main thread to the reader, report, rewards and payment
 * view models, so chapter text, unlock pages and payment pages reach the page view through
 * showChapter, showUnlockPage and showPaymentPage. Purchases come from the platform clients
 * through onPurchaseResult into the payment view model and end in finishPurchase, which reports
 * them. onResume and onPause pair up the reading-time timer, the read start and stop reports, the
 * read report receiver and the saved reader config, and onDestroyView undoes what onViewCreated
 * registered.
 */
package app.framework.common.ui.reader_group

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import app.framework.common.ui.reader_group.drawable.BookmarkDrawable
import app.framework.common.ui.reader_group.drawable.ChapterEndCommentListDrawable
import app.framework.common.ui.reader_group.drawable.ChapterEndGiftAndCommentDrawable as ChapterEndGiftDrawable
import app.framework.common.ui.reader_group.drawable.SelectedParagraphDrawable
import app.framework.common.ui.reader_group.payment.ReaderAdPaymentViewModel
import app.framework.common.ui.reader_group.payment.ReaderPaymentViewModelFactory
import app.binding.ReaderGroupFragBinding
import payment.PaymentHelper as PaymentClient
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.feedback.data.AppConfig as PaymentConfig
import dao.ErrorLogger as AppPreferences
import group.deny.app.analytics.SensorsAnalytics as Analytics
import group.deny.app.util.AppUtils as TimeUtils
import group.deny.english.injection.RepositoryProvider as Injection
import group.deny.h5.H5Manager
import group.deny.platform_api.payment.PaymentCallback as PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.GooglePayment as GooglePaymentClient
import group.deny.reader.config.OptionObserver as ReaderConfigListener
import group.deny.reader.config.OptionManager as ReaderConfigStore
import group.deny.snsauth.SnsAuthConfig as AuthConfig
import group.deny.snsauth.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pagemodel.CommentItem
import group.deny.app.reader.ChapterItem as ContentChapterItem
import typesetting.PageLayout as ReaderLayout
import model.InAppProduct
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.gift.GiftListener
import net.lorrefen.foxnovel.app.login.SocialLoginViewModel
import net.lorrefen.foxnovel.app.mine.VipViewModel
import net.lorrefen.foxnovel.billing.PaymentDialogFragment
import app.framework.common.ui.reader_group.payment.PaymentLoadingDialog
import net.lorrefen.foxnovel.app.payment.retain.RetainViewModel
import net.lorrefen.foxnovel.app.reader.BookmarkAdapter
import net.lorrefen.foxnovel.app.reader.ChapterIndexAdapter as CatalogAdapter
import net.lorrefen.foxnovel.app.reader.IssueViewModel
import net.lorrefen.foxnovel.app.reader.ReportingViewModel
import net.lorrefen.foxnovel.app.reader.RewardsViewModel
import net.lorrefen.foxnovel.app.reader.TextFontType
import net.lorrefen.foxnovel.view.LoadingDialog
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver as StateHelper
import org.json.JSONException
import org.json.JSONObject
import payment.sdk.factory.PaymentClientFactory as PaymentClients
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.PopupLayer as ReaderTooltipLayer
import app.core.api.payment.model.ConsumeResult
import app.core.api.payment.model.Purchase2 as Purchase
import group.deny.platform_api.payment.data.PurchaseResult
import reader.ReaderPaymentData as PaymentState
import util.MathUtils
import elritix.io.component.widget.GestureWebView
import app.viewmodel.ViewModelFactory
import java.util.Timer
import app.framework.common.ui.reader_group.ViewVisibilityTask as ReaderRunnable
import app.framework.common.ui.reader_group.WelvaNoListener as ReaderEventHandler
import app.framework.common.ui.reader_group.DrawerLockListener as ReaderDrawerListener
import app.framework.common.ui.reader_group.ReaderClickHandler as ReaderClickListener
import app.framework.common.ui.reader_group.ReaderTimerTask as ReportTimerTask
import app.framework.common.ui.reader_group.Book as ReaderWebViewClient
import app.framework.common.ui.reader_group.WelvaNoTabAdapter as IndexNavigatorAdapter
import app.framework.common.ui.reader_group.ReaderPagerAdapter as IndexPagerAdapter
import app.framework.common.ui.reader_group.DrawerPageChangeListener as IndexPageChangeListener
import app.framework.common.ui.reader_group.ChapterListItemClickListener as CatalogItemClickListener
import app.framework.common.ui.reader_group.WelvaNoScrollListener as CatalogScrollListener
import app.framework.common.ui.reader_group.ImmersiveFocusListener as ReaderFocusChangeListener
import app.framework.common.ui.reader_group.AvatarImageTarget as AvatarTarget
import app.framework.common.ui.reader_group.ReportHandler as BookmarkItemListener
import app.framework.common.ui.reader_group.LayerDismissListener as TooltipDismissListener
import app.framework.common.ui.reader_group.PopupClickBinder as TooltipClickListener
import app.framework.common.ui.reader_group.ListObserver as ReaderLiveDataObserver
import app.framework.common.ui.reader_group.BookReaderViewModel as ReaderViewModel
import app.framework.common.ui.reader_group.ViewModelFactory as ReaderViewModelFactory
import app.framework.common.ui.reader_group.UnlockPageItemBuilder as UnlockChapterItem
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements the reader config observer (onOptionChanged), the gift listener
 * (showRewardAnimation), screen tracking (getScreenUrl, getTrackProperties) and the payment
 * callbacks (onPurchaseResult, onConsumeResult, onRestoreResult). Many listeners in this package
 * are built from this fragment and an int, and they reach its state through the accessors near the
 * end of the class.
 */
class WelvaNoFragment : BaseBindingFragment<ReaderGroupFragBinding>(), ReaderConfigListener, GiftListener,
    ScreenAutoTracker, PaymentListener {
    var mOrderSource: String? = null
    var mWebView: GestureWebView? = null
    lateinit var mAdapter: CatalogAdapter
    lateinit var mBookmarkAdapter: BookmarkAdapter
    /**
     * Becomes true when the book extension arrives through ensureSubscribe, and nothing here sets
     * it back.
     */
    var mBookLoaded = false
    var mLastPageIndex = 0
    /**
     * Mirrors the loading indicator's visibility while it is changed through setLoadingVisible.
     */
    var mIsLoading = false
    var mRangeStart by this::firstVisibleIndex
    var mRangeEnd by this::visibleRangeStart
    /**
     * Turns true on the first chapter state from the view model, and nothing in this class resets
     * it. It gates the reading-time timer and the read start and stop reports in onResume and
     * onPause.
     */
    var mIsResumed = false
    var mRangeTotal by this::visibleRangeEnd
    /**
     * Keeps the layer from the latest showTooltip call.
     */
    var mTooltip: ReaderTooltipLayer? = null
    /**
     * Non-null exactly while a report timer runs; startReportTimer and stopReportTimer both key on
     * it.
     */
    var mReportTimer: Timer? = null
    var bookmarkState: StateHelper? = null
    var catalogState: StateHelper? = null
    var mPaymentShown = false
    var mUnlockShown = false
    lateinit var mSocialLoginViewModel: SocialLoginViewModel
    /**
     * When non-null, finishPurchase reports its completion and clears it. When null,
     * finishPurchase looks the sku up in pendingPurchaseList instead. A user cancel in
     * onPurchaseResult also clears it.
     */
    var pendingPurchase: InAppProduct? = null
    /**
     * Read and reset by onResume, which then asks for the payment channels and products once.
     */
    var shouldRefreshPayment = false
    /**
     * Start of the current timer run; stopReportTimer measures the reported seconds from here.
     */
    var reportStartTime = 0L
    lateinit var mLoadingDialog: LoadingDialog
    var mChapterEndShown = false
    var mFromCatalog = false
    var mAddLibraryReported = false
    /**
     * Base of the read time in the read stop report. Both onResume and each read log from the view
     * model reset it.
     */
    var resumeTime = 0L
    var mUnlockReported = false
    lateinit var mStateHelper: StateHelper
    var animatorSet: AnimatorSet? = null

    /**
     * Lazy because it needs a context. It is shown when upPercent emits and dismissed when a
     * payment order arrives.
     */
    val paymentLoadingDialog by lazy { PaymentLoadingDialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Transparent) }
    /**
     * Purchases waiting to be reported. finishPurchase removes an entry by sku, together with
     * totalProductList, which supplies the reported price and ids.
     */
    val pendingPurchaseList = ArrayList<Purchase>()
    val totalProductList by lazy { ArrayList<InAppProduct>() }
    val requestCounter = AtomicInteger(0)
    var mCurrentPlatform = ""
    /**
     * Starts with no skus and no balance. Empty skus make the first payment page ask for the
     * channels, and onResume compares its userBalance with the signed-in user.
     */
    val mPaymentState = PaymentState(emptyList(), emptyList(), null, null, null, "")
    val mSkuDetails = LinkedHashMap<String, Any>()

    /**
     * Built on first use with the child fragment manager and client ids from string resources.
     * ensureSubscribe sets its cancel, failure and success callbacks.
     */
    val mAuthManager by lazy {
        val config = AuthConfig(childFragmentManager)
        config.googleClientId = getString(R.string.google_client_id)
        config.lineChannelId = getString(R.string.line_channel_id)
        AuthManager(childFragmentManager, config)
    }

    val extraViewFactory by lazy { ExtraViewGenerator(this) }

    /**
     * Falls back to "other" when the opener gave no source page; it goes into the read start,
     * add-to-library and purchase reports.
     */
    val sourcePage: String by lazy { arguments?.getString("source_page") ?: "other" }

    val sourcePosition: String? by lazy { arguments?.getString("source_position") }

    var mFirstLoad = true

    /**
     * Built once per fragment instance from the saved reader config. The stored font type picks
     * the typeface (1 Lato, 2 the Libre font, anything else or unset the system default), which
     * goes into the config before the layout wraps it. onPause saves the config back, and the
     * config's listeners are added in onViewCreated and removed in onDestroyView.
     */
    val mLayout by lazy {
        val config = ReaderConfigStore.load(requireContext())
        val fontType = when (mViewModel.mSettings.local.store.getInt(0, "reader_text_font_type")) {
            1 -> TextFontType.LATO
            2 -> TextFontType.LIBRE
            else -> TextFontType.SYSTEM
        }
        val typeface = when (fontType) {
            TextFontType.LATO -> ResourcesCompat.getFont(requireContext(), R.font.lato_font)
            TextFontType.LIBRE -> ResourcesCompat.getFont(requireContext(), R.font.librebaskerville_font)
            else -> Typeface.DEFAULT
        }
        config.setTypeface(typeface)
        ReaderLayout(config)
    }

    /**
     * Missing arguments or a missing key both give 0, as Bundle.getInt also defaults to 0.
     */
    val mBookId: Int by lazy { arguments?.getInt("book_id") ?: 0 }

    val mChapterId: Int by lazy { arguments?.getInt("chapter_id") ?: 0 }

    val addToLibrary: Boolean by lazy { arguments?.getBoolean("add_library") ?: false }

    /**
     * Scoped to this fragment and created with the opening book and chapter ids, so it outlives
     * view recreation.
     */
    val mViewModel by lazy {
        ViewModelProvider(this, ReaderViewModelFactory(mBookId, mChapterId, 0))[ReaderViewModel::class.java]
    }

    val _issueViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(25))[IssueViewModel::class.java]
    }

    val mReportViewModel by lazy {
        ViewModelProvider(this)[ReportingViewModel::class.java]
    }

    /**
     * Scoped to the activity rather than this fragment, so other fragments of the same activity
     * get the same instance.
     */
    val _rewardsViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(26))[RewardsViewModel::class.java]
    }

    val mVipViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(18))[VipViewModel::class.java]
    }

    /**
     * One client per platform name from _platforms. Each is registered as an observer of the
     * fragment's lifecycle, not the view's, from the first access on.
     */
    val paymentClients: Map<String, PaymentClient> by lazy {
        val clients = PaymentClients.create(requireContext(), this, _platforms)
        for (client in clients.values) {
            lifecycle.addObserver(client)
        }
        clients
    }

    /**
     * Its factory takes paymentClients, so the first access here also creates and registers the
     * clients.
     */
    val mReaderPaymentDialogViewModel by lazy {
        val factory = ReaderPaymentViewModelFactory(paymentClients, mBookId.toString(), _platforms, 0)
        ViewModelProvider(this, factory)[ReaderAdPaymentViewModel::class.java]
    }

    val mProducts = ArrayList<Any>()

    val _platforms: List<String> by lazy {
        // A result of 0 is ConnectionResult.SUCCESS; any other code counts as Play services
        // missing or unusable.
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            requireContext(),
            GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        // Example: Google Play plus one other platform on a device without Play services leaves
        // only the other platform. A list of Google Play alone is kept as it is, even without Play
        // services.
        val platforms = PaymentConfig.PLATFORMS.toMutableList()
        // Drop Google Play when Play services are missing and another platform exists
        if (platforms.size != 1 && availability != 0) {
            platforms.remove("googleplay")
        }
        platforms
    }

    val retainViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(22))[RetainViewModel::class.java]
    }

    var mLastChapterTitle = ""
    var isFirstLaunch = true
    val mTabTitleIds = arrayOf(R.string.detail_index_header_hint, R.string.bookmark)
    /**
     * The receivers share one class, told apart by the int. The battery one is registered with the
     * context in onViewCreated, the pay result and H5 refresh ones locally there, and the read
     * report one locally in onResume. Each is unregistered in the matching teardown.
     */
    val batteryReceiver = ReaderBroadcastReceiver(this, 1)
    val payResultReceiver = ReaderBroadcastReceiver(this, 0)
    val h5RefreshReceiver = ReaderBroadcastReceiver(this, 2)
    /**
     * Posted five minutes after each resume and removed from the handler on pause.
     */
    val refreshRunnable = ReaderRunnable(this, 6)
    val handler = Handler(Looper.getMainLooper())
    /**
     * These four are handed to the page view and the settings menu in onViewCreated, and stay with
     * the fragment across view recreation.
     */
    val readerEventListener = ReaderEventHandler(this, 7)
    val menuEventListener = ReaderEventHandler(this, 3)
    val settingChangeListener = ReaderEventHandler(this, 9)
    val readerCallback = ReaderEventHandler(this, 8)
    val drawerListener = ReaderDrawerListener(this, 0)
    val readReportReceiver = ReaderBroadcastReceiver(this, 3)

    /**
     * Compares the current chapter's one-based catalog position with the stored catalog range
     * (first visible row, the row past the last visible one, the row count). A position not past
     * the first visible row gives true unless the visible rows reach the end. Inside the range,
     * the upper half answers the same way and the lower half by whether the list starts at row 1.
     * Past the range, only a list starting at row 1 gives true.
     */
    fun shouldShowReaderTip(): Boolean {
        // indexOfChapter gives 0 for an id not in the catalog, the same as for the first chapter,
        // so position starts at 1.
        val position = indexOfChapter(mViewModel.getCurrentChapter().id) + 1
        if (position == 0) {
            return true
        }
        val start = mRangeStart
        if (position <= start) {
            if (mRangeEnd != mRangeTotal) {
                return true
            }
        } else {
            val end = mRangeEnd
            if (position < end) {
                // Example: with start 1, end 11 and total 50, the midpoint is (1 + 11) / 2 = 6.
                // Position 5 gives 11 != 50, true, and position 8 gives start == 1, true. With
                // start 21, end 31 and total 31, position 40 gives false.
                return if (position < (start + end) / 2) end != mRangeTotal else start == 1
            }
            if (start == 1) {
                return true
            }
        }
        return false
    }

    /**
     * Reports a chapter read. The reported chapter id comes from the argument, while the chapter
     * code (0 without a detail) and the VIP flag come from the view model's current chapter,
     * together with the auto-buy and auto-subscribe flags.
     */
    fun reportChapterUnlockShow(chapterId: Int) {
        val detail = mViewModel.getCurrentChapter().detail
        Analytics.trackReadChapter(
            mBookId.toString(),
            chapterId.toString(),
            detail?.chapterCode ?: 0,
            mViewModel.autoBuy,
            mViewModel.isAutoSubscribe,
            mViewModel.getCurrentChapter().detail?.vip == 1
        )
        mUnlockReported = true
    }

    fun reportAddLibraryShow() {
        Analytics.trackAddToLibrary(
            sourcePage,
            mBookId.toString(),
            (mViewModel.currentBook()?.lastChapterId ?: 0).toString(),
            true
        )
        mAddLibraryReported = true
    }

    /**
     * Reports a locked chapter view only for a signed-in reader. It reports with source "3" when
     * the page view shows an unlock page and "4" for a payment page, and any other page, or none,
     * reports nothing. The discount flag is true when the real price differs from the original,
     * e.g. 40 against 50.
     */
    fun reportPaymentShow(chapterId: Int) {
        val item = binding.readerPageView.mCurrentChapterItem ?: return
        if (item is UnlockChapterItem) {
            if (Injection.isLogin()) {
                val bookId = mBookId.toString()
                val chapter = chapterId.toString()
                val chapterCode = mViewModel.mCurrentChapter.detail?.chapterCode ?: 0
                val purchased = mViewModel.isChapterPurchased(chapterId)
                val hint = item.unlockHint
                Analytics.trackViewChapterLocked(
                    bookId, chapter, chapterCode, purchased, hint.realPrice,
                    hint.realPrice != hint.originalPrice, "3"
                )
            }
        } else if (item is PaymentChapterItem && Injection.isLogin()) {
            val bookId = mBookId.toString()
            val chapter = chapterId.toString()
            val chapterCode = mViewModel.mCurrentChapter.detail?.chapterCode ?: 0
            val purchased = mViewModel.isChapterPurchased(chapterId)
            val hint = item.unlockHint
            Analytics.trackViewChapterLocked(
                bookId, chapter, chapterCode, purchased, hint.realPrice,
                hint.realPrice != hint.originalPrice, "4"
            )
        }
    }

    /**
     * Blanks, pauses and detaches the web layer but keeps mWebView, so ensureWebView can attach
     * the same instance again. H5Manager's onClose calls it, and it returns at once when no web
     * layer was made.
     */
    fun clearWebView() {
        val view = mWebView ?: return
        view.clearHistory()
        view.clearCache(true)
        view.loadUrl("about:blank")
        view.onPause()
        binding.touchView.removeView(view)
    }

    /**
     * Exactly one pointer is visible: the top one for true, the bottom one for false. INVISIBLE
     * keeps the hidden pointer's space in the layout.
     */
    fun setCatalogOrder(positive: Boolean) {
        binding.readerCatalogPositionPointerTop.visibility = if (positive) View.VISIBLE else View.INVISIBLE
        binding.readerCatalogPositionPointerBottom.visibility = if (!positive) View.VISIBLE else View.INVISIBLE
    }

    fun showChapterComments(pair: Pair<Int, List<app.feedback.data.Comment>>) {
        // Only the first two comments are shown, e.g. five comments give two items.
        val comments = if (pair.second.size > 2) pair.second.subList(0, 2) else pair.second
        val items = ArrayList<CommentItem>(comments.size)
        for (comment in comments) {
            // A VIP whose level is 0 shows as level 1; a non-VIP keeps its level as given.
            val level = if (comment.isVip()) comment.vipLevel.coerceAtLeast(1) else comment.vipLevel
            val placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.ic_default_account_avatar)!!
            // Comment times are in seconds and are turned into milliseconds for the relative time
            // text.
            val time = TimeUtils.getRelativeTime(comment.time * 1000L, requireContext())
            items.add(
                CommentItem(
                    comment.isVip(), placeholder, comment.nickName, comment.avatar, time,
                    level.toString(), comment.content
                )
            )
        }
        // An empty list starts no image loads. Each avatar is cropped to a circle and falls back
        // to the default avatar on error. Every target gets the one shared loaded list, its own
        // item, the pair and the full item list.
        if (items.isNotEmpty()) {
            val loaded = ArrayList<CommentItem>()
            for (item in items) {
                Glide.with(this)
                    .`as`(Drawable::class.java)
                    .load(item.avatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .error(R.drawable.ic_default_account_avatar)
                    .into(AvatarTarget(loaded, item, pair, items, this))
            }
        }
    }

    /**
     * Applies end comments only while a text chapter is shown and only when they carry that
     * chapter's id. Comments for a chapter already paged away from are dropped.
     */
    fun updateChapterEndComments(pair: Pair<Int, Any>) {
        if (binding.readerPageView.mCurrentChapterItem != null &&
            binding.readerPageView.mCurrentChapterItem is ContentChapterItem
        ) {
            val item = binding.readerPageView.mCurrentChapterItem
            if (item != null && item.chapterId() == pair.first) {
                binding.readerPageView.setEndComments(pair)
            }
        }
    }

    /**
     * Builds a tooltip with no target view, placed by the given pixel offsets and shown with a
     * fade. [top] picks the upper or lower popup layout, and the click binder receives [type]. The
     * layer replaces the one kept in mTooltip before it is shown.
     */
    fun showTooltip(top: Boolean, offsetX: Float, offsetY: Float, type: Int) {
        val layer = ReaderTooltipLayer(requireContext())
        layer.targetView = null
        layer.config().offsetX = offsetX
        layer.config().offsetX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, offsetX, layer.context.resources.displayMetrics)
        layer.config().offsetY = offsetY
        layer.config().offsetY =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, offsetY, layer.context.resources.displayMetrics)
        layer.config().contentViewId = if (top) {
            R.layout.layout_reader_popup_tooltip
        } else {
            R.layout.layout_reader_popup_tooltip_bottom
        }
        layer.config().animStyle = DialogLayer.AnimStyle.ALPHA
        layer.addOnInitializeListener(TooltipClickListener(this, type, 0))
        layer.addOnDismissListener(TooltipDismissListener(this))
        mTooltip = layer
        layer.show()
    }

    /**
     * Creates the web layer once, with the application context, and gives it the client with
     * H5Manager's transparent flag (false without settings). Every call resumes the layer and adds
     * it as the touch view's first child, beneath the others. It must be detached through
     * clearWebView before another call, because a view can have only one parent.
     */
    fun ensureWebView() {
        if (mWebView == null) {
            val context = requireActivity().applicationContext
            val webView = GestureWebView(context)
            mWebView = webView
            val isTransparent = H5Manager.settings?.transparent ?: false
            webView.webViewClient = ReaderWebViewClient(this, isTransparent)
        }
        mWebView?.onResume()
        binding.touchView.addView(mWebView, 0)
    }

    /**
     * A linear scan of the catalog. It returns the position of the first chapter with this id, or
     * 0 when none matches or the catalog is empty. E.g. ids 11, 12, 15 give 2 for 15 and 0 for 99.
     */
    fun indexOfChapter(chapterId: Int): Int {
        var index = 0
        for (chapter in mAdapter.chapters) {
            if (chapter.id == chapterId) {
                return index
            }
            index++
        }
        return 0
    }

    /**
     * Shows the indicator, then asks the view model for the chapter with no delay. The load state,
     * chapter state or shown chapter that follows through ensureSubscribe hides the indicator
     * again. An unlock result arrives here.
     */
    fun loadChapter(chapterId: Int) {
        setLoadingVisible(true)
        mViewModel.requestChapterWithDelay(0L, chapterId, true)
    }

    /** Shows a loaded chapter at its first page and takes it as the current chapter. */
    fun showChapter(content: com.welvano.app.model.ChapterContent) {
        binding.readerPageView.setChapter(ContentChapterItem(content.chapterId, content.name, content.content, false))
        // Turned back into from the chapter after it: its last page.
        if (content.nextId != null && content.nextId == binding.readerPageView.pagedBackFrom) binding.readerPageView.jumpToPage(Int.MAX_VALUE)
        // Cleared so that later chapter loads start at their first page.
        binding.readerPageView.pagedBackFrom = null
        // The page view marks this chapter's bookmarks, not the ones of the chapter shown before.
        binding.readerPageView.setBookmarks(mBookmarkAdapter.data.filter { it.chapterId == content.chapterId }.map { it.index })
        mStateHelper.showContent()
        setLoadingVisible(false)
        // The reader callback hears of the chapter only after the page view has its text and
        // bookmarks and the loading state is settled.
        readerCallback.onChapterLoaded(content.chapterId)
    }

    /** A locked chapter that the balance covers: its unlock page, with the unlock options and the balance. */
    fun showUnlockPage(chapter: PurchasableChapter) {
        // Its title and text are laid out across the page view's width, known once the view is laid out (opened straight at the chapter, it may not be yet).
        binding.readerPageView.doOnLayout {
            val page = UnlockChapterItem(chapter.chapterId, null, null, chapter.balance, chapter.unlockHint, chapter.downloadList,
                chapter.name, chapter.content, chapter.readerStyle)
            // Both steps use mLayout, so the unlock page follows the reader's font, size and line
            // height; the lines are prepared before the content is laid out.
            page.prepareLines(mLayout, false)
            page.layoutContent(mLayout)
            // The loading indicator stays up until this block runs, i.e. until the page view has
            // been laid out.
            binding.readerPageView.showPage(page.createUnlockItem())
            mStateHelper.showContent()
            setLoadingVisible(false)
        }
    }

    /** A locked chapter that the balance does not cover: its payment page (PaymentChapterItem), readied as a chapter to show. */
    fun showPaymentPage(locked: ReaderCtx) {
        val page = PaymentChapterItem(locked.chapterId, locked.nextId, locked.prevId, locked.balance, locked.unlockHint, locked.name,
            locked.content, locked.readerStyle)
        // Formatted with the reader layout before it is handed to the chapter-ready handler.
        page.formatContent(mLayout, false)
        // The first payment page asks for the ways to pay and their products (the answer fills the page).
        if (mPaymentState.skus.isEmpty()) mReaderPaymentDialogViewModel.requestPaymentChannelsAndPayList()
        // As the unlock page, laid out once the page view has its width.
        binding.readerPageView.doOnLayout { EnsureSubscribeChapterReadyPaymentHandler(this).invoke(chapter.ChapterReadyEvent(page, 0, 0L, false)) }
    }

    fun initConfig() {
        // Signals H5Manager's refresh stream and makes the reader container fully opaque, whether
        // or not a web config exists.
        H5Manager.refresh.onNext(true)
        binding.readerContainer.alpha = 1.0f
        val config = H5Manager.config()
        if (config != null) {
            ensureWebView()
            val percent = config.touchPercent
            var touchEnable = true
            // Touch on the web layer is only enabled for the configured share of users
            if (percent != 100) {
                // Example: with touchPercent 30, a draw above 30 (70 of the 100 values) turns
                // touch off, so about 30 in 100 readers keep it. A value of 100 skips the draw,
                // and 0 always turns touch off.
                if ((1..100).random() > percent) {
                    touchEnable = false
                }
            }
            binding.touchView.setTouchEnable(touchEnable)
            mWebView?.loadUrl(config.url)
            H5Manager.markShown()
        }
        // Set even without a config, so a close from the H5 side always detaches the web layer.
        H5Manager.onClose = { clearWebView() }
    }

    /**
     * Dismisses the loading dialog and shows the error, or a generic text when the message is
     * null. It then closes out the purchase as failed through finishPurchase.
     */
    fun showPurchaseError(sku: String, orderId: String?, message: String?) {
        mLoadingDialog.dismiss()
        val text = message ?: getString(R.string.dialog_text_error_other)
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(text)
        builder.setPositiveButton(getString(R.string.confirm), null)
        builder.setTitle(getString(R.string.dialog_title_error_purchase))
        builder.create().show()
        finishPurchase(sku, orderId, false)
    }

    /**
     * Takes one of two paths. With a pending purchase set, only its completion is reported and the
     * field cleared. Otherwise the first entry with this sku leaves pendingPurchaseList, and a
     * completed purchase is reported if the product list knows the sku. An unknown sku ends the
     * call with nothing reported.
     */
    fun finishPurchase(sku: String, orderId: String?, isSuccess: Boolean) {
        if (pendingPurchase == null) {
            val purchase = pendingPurchaseList.firstOrNull { it.sku == sku } ?: return
            pendingPurchaseList.remove(purchase)
            val product = totalProductList.firstOrNull { it.sku == sku }
            if (product != null) {
                // The channel is reported as "huawei" when the current platform's name contains
                // that text, and as "googleplay" otherwise.
                val payChannel = if (!mCurrentPlatform.contains("huawei")) "googleplay" else "huawei"
                // Prices are kept in hundredths, e.g. 499 is reported as 4.99. Product ids and
                // categories that are not numbers are reported as 0.
                Analytics.trackCompletePurchase(
                    product.productId.toIntOrNull() ?: 0,
                    product.price / 100.0f,
                    product.category.toIntOrNull() ?: 0,
                    product.sku,
                    isSuccess,
                    payChannel,
                    "1",
                    sourcePage,
                    orderId
                )
            }
            return
        }
        Analytics.completePendingPurchase(orderId, isSuccess)
        pendingPurchase = null
    }

    /**
     * Pulls the backgrounds and colors from the current reader config. It runs at view creation
     * and after each theme change. Night themes get the faint white divider and the night icon for
     * the current chapter row.
     */
    fun applyReaderTheme() {
        binding.readerPageView.background = mLayout.config.getBackground(requireContext())
        binding.readerCatalogPanel.background = mLayout.config.getBackground(requireContext())
        val dividerColor = if (mLayout.config.theme.isNight()) {
            R.color.color_0DFFFFFF
        } else {
            R.color.color_D4D4D4
        }
        binding.divider.setBackgroundResource(dividerColor)
        binding.readerBookName.setTextColor(mLayout.config.theme.textColor())
        binding.chaptersTotalDes.setTextColor(mLayout.config.theme.secondaryTextColor())
        binding.readerCatalogPositionPointerTop.setTextColor(mLayout.config.theme.textColor())
        binding.readerCatalogPositionPointerBottom.setTextColor(mLayout.config.theme.textColor())
        binding.readerCatalogCurrentChapter.setTextColor(mLayout.config.theme.textColor())
        val currentIcon = if (mLayout.config.theme.isNight()) {
            R.drawable.ic_reader_catalog_current_night
        } else {
            R.drawable.ic_reader_catalog_current
        }
        binding.readerCatalogCurrentChapter.setCompoundDrawablesWithIntrinsicBounds(currentIcon, 0, 0, 0)
    }

    /**
     * Keeps mIsLoading and the indicator in step; GONE also takes the indicator out of the layout.
     */
    fun setLoadingVisible(visible: Boolean) {
        mIsLoading = visible
        binding.readerLoadingIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only one timer runs: a call while one is running changes nothing, not even the start time.
     * The task first runs after [delay] ms and then every minute, on the timer's own thread rather
     * than the main thread.
     */
    fun startReportTimer(delay: Long) {
        if (mReportTimer != null) return
        reportStartTime = System.currentTimeMillis()
        val timer = Timer("report")
        mReportTimer = timer
        timer.schedule(ReportTimerTask(this, 0), delay, TimeUnit.MINUTES.toMillis(1L))
    }

    /**
     * Reports the whole seconds since the timer started plus one, e.g. 59,400 ms gives 60, then
     * cancels and clears the timer. Without a running timer it reports nothing. A result from the
     * report view model also stops the timer through ensureSubscribe.
     */
    fun stopReportTimer() {
        val timer = mReportTimer
        if (timer != null) {
            val time = ((System.currentTimeMillis() - reportStartTime) / 1000L).toInt() + 1
            mReportViewModel.reportReadTime(time, false)
            timer.cancel()
            mReportTimer = null
        }
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
    }

    /**
     * Whether the top panel is shown decides the direction. Hiding sets the system UI flags and
     * slides each panel off by its own height. Showing posts a system UI runnable 50 ms later,
     * syncs the menu's bookmark button for text chapters, and slides both panels back to 0.
     */
    fun toggleSystemBars() {
        if (binding.topPanel.isShown) {
            val view = requireView()
            view.systemUiVisibility = view.systemUiVisibility or 0x1706
            binding.topPanel.animate()
                .translationY(-binding.topPanel.height.toFloat())
                .withEndAction(ReaderRunnable(this, 0))
            binding.readerBottomPanel.animate()
                .translationY(binding.readerBottomPanel.height.toFloat())
                .withEndAction(ReaderRunnable(this, 1))
        } else {
            val view = requireView()
            view.postDelayed(com.google.android.material.internal.SystemUiRunnable(1, view), 50L)
            if (binding.readerPageView.mCurrentChapterItem is ContentChapterItem) {
                val isMarked = binding.readerPageView.currentBookmarkPosition.isNotEmpty()
                binding.readerSettingView.updateBookmarkState(isMarked, false)
            }
            binding.topPanel.animate().translationY(0f).withStartAction(ReaderRunnable(this, 2))
            binding.readerBottomPanel.animate().translationY(0f).withStartAction(ReaderRunnable(this, 3))
        }
    }

    /**
     * While the payment dialog fragment is showing its dialog, results are ignored here.
     */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        val status = purchaseResult.status
        val purchase = purchaseResult.purchase
        val fragment = childFragmentManager.findFragmentByTag("PaymentDialogFragment")
        if (fragment != null) {
            val dialog = (fragment as PaymentDialogFragment).dialog
            if (dialog != null && dialog.isShowing) {
                return
            }
        }
        when (status) {
            ActionStatus.SUCCESS -> {
                // A success without a purchase object does nothing; with one, the purchase goes to
                // the payment view model's purchases stream.
                if (purchase != null) {
                    mReaderPaymentDialogViewModel.purchases.onNext(listOf(purchase))
                }
            }

            ActionStatus.USER_CANCEL -> {
                Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                // An empty sku skips the cancel request. The channel is the current platform
                // client's, or "googleplay" when that client or its channel is missing. The
                // pending purchase is cleared either way.
                if (purchaseResult.sku.isNotEmpty()) {
                    val payChannel =
                        (paymentClients[mCurrentPlatform] as GooglePaymentClient?)?.channel ?: "googleplay"
                    mReaderPaymentDialogViewModel.cancelOrder(purchaseResult.sku, payChannel)
                }
                pendingPurchase = null
            }

            // This status is ignored: no message and no report.
            ActionStatus.IPC_ERROR_SERVICE_UNAVAILABLE -> {
            }

            // Shows a toast and asks the payment view model to restore the bills.
            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                mReaderPaymentDialogViewModel.restoreBills()
            }

            else -> {
                // Every status not listed above is shown as a purchase error and closed out as
                // failed.
                showPurchaseError(purchaseResult.sku, purchaseResult.orderId, purchaseResult.message)
            }
        }
    }

    override fun onRestoreResult(restoreSkus: List<*>) {
    }

    /**
     * Only theme changes are handled here; full-screen and brightness changes are not. After a
     * theme change, the tab navigator and the bookmark list are redrawn.
     */
    override fun onOptionChanged(changeTheme: Boolean, changeFullScreen: Boolean, changeBrightness: Boolean) {
        if (changeTheme) {
            applyReaderTheme()
            if (binding.magicIndicator.navigator is CommonNavigator) {
                val navigator = binding.magicIndicator.navigator as CommonNavigator
                navigator.adapter.notifyDataSetChanged()
            }
            mBookmarkAdapter.notifyDataSetChanged()
        }
    }

    override fun getScreenUrl(): String {
        return "reader"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The key is the literal $title; the backslash stops Kotlin from reading it as a template.
        return JSONObject().put("\$title", "reader")
    }

    /**
     * Scales the coin image from 0 through a bounce to twice its size over 2 s while fading it in,
     * then fades it out over 0.5 s, 2.5 s in all. The set is kept in animatorSet so onPause can
     * cancel it.
     */
    override fun showRewardAnimation(coinRes: Int) {
        binding.giftSuccessImage.setImageResource(coinRes)
        binding.giftSuccessFrame.visibility = View.VISIBLE
        val scaleXAnimation = ObjectAnimator.ofFloat(
            binding.giftSuccessImage, View.SCALE_X, 0F, 2F, 1.5F, 2F, 1.7F, 2F, 2F
        )
        scaleXAnimation.duration = 2000L
        val scaleYAnimation = ObjectAnimator.ofFloat(
            binding.giftSuccessImage, View.SCALE_Y, 0F, 2F, 1.5F, 2F, 1.7F, 2F, 2F
        )
        scaleYAnimation.duration = 2000L
        val alphaAnimationOut = ObjectAnimator.ofFloat(binding.giftSuccessImage, View.ALPHA, 1F, 0F)
        alphaAnimationOut.duration = 500L
        val alphaAnimationIn = ObjectAnimator.ofFloat(
            binding.giftSuccessImage, View.ALPHA, 0F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F
        )
        alphaAnimationIn.duration = 2000L
        val set = AnimatorSet()
        animatorSet = set
        set.play(scaleXAnimation)
            .with(scaleYAnimation)
            .with(alphaAnimationIn)
            .before(alphaAnimationOut)
        set.start()
        set.addListener(CoinAnimatorListener(this))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 with RESULT_OK (-1) shows loading, reloads the book and asks for the payment
        // list again. Request 2020 is passed on, with any result code, to the payment dialog
        // fragment if it is attached.
        if (requestCode == 100 && resultCode == -1) {
            mStateHelper.showLoading()
            mViewModel.reload()
            mReaderPaymentDialogViewModel.requestPaymentChannelsAndPayList()
        } else if (requestCode == 2020) {
            childFragmentManager.findFragmentByTag("PaymentDialogFragment")
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        // Subscriptions are cleared first, so no stream touches the views being torn down.
        disposables.clear()
        mLoadingDialog.dismiss()
        requireContext().unregisterReceiver(batteryReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(h5RefreshReceiver)
        // Unique work with REPLACE keeps only the latest reading report request pending.
        androidx.databinding.WorkManagerHelper.workManager.beginUniqueWork(
            "ReadingReportWorker",
            ExistingWorkPolicy.REPLACE,
            androidx.databinding.WorkManagerHelper.createWorkRequest("ReadingReportWorker", null)
        ).enqueue()
        mWebView?.destroy()
        mWebView = null
        // Removed because onViewCreated adds both listeners again to the same mLayout when the
        // view is recreated.
        mLayout.config.removeListener(this)
        mLayout.config.removeListener(binding.readerPageView)
        super.onDestroyView()
        // H5Manager is reached statically, so its disposables and callbacks are dropped to stop
        // them from holding this fragment.
        H5Manager.disposables.clear()
        H5Manager.onClose = null
        H5Manager.onBack = null
    }

    /**
     * Stopping the timer first also reports the time read. The read stop report runs only after
     * the first chapter state (mIsResumed) and only with a current detail.
     */
    override fun onPause() {
        super.onPause()
        stopReportTimer()
        val set = animatorSet
        if (set != null && set.isRunning) {
            set.cancel()
        }
        if (mIsResumed) {
            val detail = mViewModel.currentDetail
            if (detail != null) {
                val readTime = System.currentTimeMillis() - resumeTime
                // Progress is the one-based chapter position over the catalog size, e.g. index 9
                // of 40 chapters gives 10 * 100 / 40 = 25.
                val progress = (indexOfChapter(detail.id) + 1) * 100.0f / mAdapter.chapters.size
                Analytics.trackReadStop(
                    mBookId.toString(),
                    detail.id.toString(),
                    detail.chapterCode,
                    MathUtils.roundPercent(progress),
                    mViewModel.loadedChapterIds.size,
                    mViewModel.autoBuy,
                    mViewModel.isAutoSubscribe,
                    readTime / 1000,
                    detail.nextChapter == null,
                    mFromCatalog,
                    mViewModel.mFromExternal
                )
                // History is saved only for a text chapter, with the page view's position and
                // catalog index. It is then pushed by unique work that replaces any pending push.
                if (binding.readerPageView.mCurrentChapterItem is ContentChapterItem) {
                    val viewModel = mViewModel
                    val position = binding.readerPageView.currentPosition
                    val index = indexOfChapter(detail.id)
                    viewModel.saveBookHistory(detail.id, detail.name, position.toInt(), index)
                    androidx.databinding.WorkManagerHelper.workManager.beginUniqueWork(
                        "BookHistoryPushWorker",
                        ExistingWorkPolicy.REPLACE,
                        androidx.databinding.WorkManagerHelper.createWorkRequest("BookHistoryPushWorker", null)
                    ).enqueue()
                }
            }
        }
        // The config is saved on every pause, so the reader settings are kept when the app goes
        // away.
        ReaderConfigStore.save(requireContext(), mLayout.config)
        // Drops the pending five-minute refresh and every other message on the handler; onResume
        // posts the refresh again.
        handler.removeCallbacksAndMessages(null)
        // Pairs with the registration in onResume, so the read report receiver only hears
        // broadcasts while the fragment is resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(readReportReceiver)
    }

    override fun onResume() {
        super.onResume()
        // After the first chapter state, a resume restarts the timer with a 5 s delay, trims the
        // loaded chapter ids to the current chapter, resets the read start time and reports a read
        // start.
        if (mIsResumed) {
            startReportTimer(TimeUnit.SECONDS.toMillis(5L))
            val viewModel = mViewModel
            val readIds = viewModel.loadedChapterIds
            if (readIds.size > 0) {
                readIds.clear()
                val detail = viewModel.mCurrentChapter.detail
                if (detail != null) {
                    readIds.add(detail.id)
                }
            }
            resumeTime = System.currentTimeMillis()
            Analytics.trackReadStart(mBookId.toString(), sourcePage, sourcePosition, mViewModel.mFromExternal)
        }
        mVipViewModel.refresh.onNext(1)
        // 300000 ms is five minutes.
        handler.postDelayed(refreshRunnable, 300000L)
        // A signed-in user is refreshed through the view model's disposables, and any error is
        // ignored.
        if (Injection.userId() != 0) {
            val viewModel = mViewModel
            viewModel.disposables.add(viewModel.refreshUser().subscribe({}, { }))
        }
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(readReportReceiver, IntentFilter("elritix.intent.action.READ_REPORT"))
        if (shouldRefreshPayment) {
            mReaderPaymentDialogViewModel.requestPaymentChannelsAndPayList()
            shouldRefreshPayment = false
        }
        // The rest matters only on an unlock or payment page. Without a user or a stored balance
        // it stops. If the user's coins or bonus differ from the balance in mPaymentState, e.g.
        // 120 coins against 150 after a top-up, the chapter is fetched again.
        if (binding.readerPageView.mCurrentChapterItem !is PaymentChapterItem &&
            binding.readerPageView.mCurrentChapterItem !is UnlockChapterItem
        ) {
            return
        }
        val user = Injection.currentUser() ?: return
        val balance = mPaymentState.userBalance ?: return
        if (user.coins == balance.coins && user.bonus == balance.bonus) {
            return
        }
        mViewModel.refreshChapter(0, false)
    }

    /**
     * The order here matters. The adapters and the loading dialog are assigned before
     * ensureSubscribe, whose handlers use these lateinit fields. mCurrentPlatform is taken from
     * _platforms, so the configured platform list must not be empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same system UI flags that toggleSystemBars sets when it hides the panels.
        view.systemUiVisibility = view.systemUiVisibility or 0x1706
        // From API 28 the window may lay out into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            val activity = activity
            if (activity != null) {
                activity.window.attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        // Created only for a reader who is not signed in; ensureSubscribe subscribes to its login
        // stream under the same condition.
        if (!Injection.isLogin()) {
            mSocialLoginViewModel = ViewModelProvider(this)[SocialLoginViewModel::class.java]
        }
        val vibrator = requireContext().getSystemService("vibrator") as Vibrator
        mLoadingDialog = LoadingDialog(requireContext())
        val rootView = getView()
        if (rootView != null) {
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView, androidx.concurrent.futures.ReaderInsetsListener(rootView, 3, this, false))
        }
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = IndexNavigatorAdapter(this, 0)
        binding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.magicIndicator, binding.drawerViewPager)
        binding.drawerViewPager.adapter = IndexPagerAdapter(this, 0)
        binding.drawerViewPager.addOnPageChangeListener(IndexPageChangeListener(this, 0))
        mBookmarkAdapter = BookmarkAdapter(mLayout.config)
        binding.bookmarksList.layoutManager = LinearLayoutManager(requireContext())
        binding.bookmarksList.adapter = mBookmarkAdapter

        // Each of the three state helpers is bound to the view lifecycle and given its empty and
        // error content. Their retry clicks use ReaderClickListener with distinct ints.
        val readerState = StateHelper(binding.readerStatus)
        readerState.bind(viewLifecycleOwner)
        readerState.showEmptyWithImage(
            R.drawable.img_library_empty_state,
            getString(R.string.reader_empty_text_book_not_exists)
        )
        readerState.setErrorContent(getString(R.string.reader_error_text_open_book_failed), ReaderClickListener(this, 6))
        mStateHelper = readerState

        val bookmarkHelper = StateHelper(binding.bookmarkStatusLayout)
        bookmarkHelper.bind(viewLifecycleOwner)
        bookmarkHelper.showEmptyWithImage(R.drawable.img_list_empty_state, getString(R.string.no_bookmarks))
        bookmarkHelper.setErrorContent("Something went wrong", ReaderClickListener(this, 7))
        bookmarkState = bookmarkHelper

        val catalogHelper = StateHelper(binding.readerIndexLayout)
        catalogHelper.bind(viewLifecycleOwner)
        catalogHelper.showEmptyWithImage(
            R.drawable.img_list_empty_state,
            getString(R.string.reader_empty_text_catalog_is_empty)
        )
        catalogHelper.setErrorContent("Something went wrong", ReaderClickListener(this, 8))
        catalogState = catalogHelper

        mBookmarkAdapter.setOnItemChildClickListener(BookmarkItemListener(this))
        mBookmarkAdapter.setOnItemClickListener(BookmarkItemListener(this))
        mBookmarkAdapter.setOnItemLongClickListener(BookmarkItemListener(this))

        mLayout.config.setTimeFormat(android.support.v4.media.session.StatusBarHelper.statusBarHeight())
        binding.readerPageView.readerLayout = mLayout
        binding.readerPageView.setExtraViewFactory(extraViewFactory)
        mLayout.config.addListener(this)
        // Both the fragment and the page view listen to the config; onDestroyView removes both.
        mLayout.config.addListener(binding.readerPageView)
        binding.readerPageView.setExtraViewFactory(extraViewFactory)
        binding.readerPageView.chapterEndGiftListener = ReaderEventHandler(this, 0)
        val bookmarkDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_reader_menu_remove_bookmark, null)
        binding.readerPageView.setBookmarkDrawable(BookmarkDrawable(bookmarkDrawable))
        binding.readerPageView.setChapterEndGiftAndCommentDrawable(ChapterEndGiftDrawable(requireContext(), mLayout))
        binding.readerPageView.setSelectedParagraphDrawable(SelectedParagraphDrawable())
        // The end-of-chapter comment list takes 80% of the screen width, e.g. 864 px on a 1080 px
        // screen.
        val width = (requireContext().resources.displayMetrics.widthPixels * 0.8).toInt()
        binding.readerPageView.setChapterEndCommentListDrawable(
            ChapterEndCommentListDrawable(requireContext(), mLayout, width)
        )
        binding.readerSettingView.setBrightness(true)
        applyReaderTheme()
        binding.readerSettingView.setTheme(mLayout.config.theme.getThemeName())
        binding.readerSettingView.setNightTheme(mLayout.config.theme.isNight())
        // The page flip animation is stored as an int, 0 when unset, and given to both the page
        // view and the menu.
        val flipAnimation = AppPreferences.mPreferences2.getInt("flip_animation", 0)
        binding.readerPageView.setAnimatorRender(flipAnimation)
        binding.readerSettingView.setAnimation(flipAnimation)
        binding.readerSettingView.setTextSize(mLayout.config.textSize)
        binding.readerSettingView.setLineHeight(mLayout.config.getLineHeight())
        // Uses the same mapping as mLayout: 1 Lato, 2 the Libre font, anything else the system
        // font.
        val fontType = when (mViewModel.mSettings.local.store.getInt(0, "reader_text_font_type")) {
            1 -> TextFontType.LATO
            2 -> TextFontType.LIBRE
            else -> TextFontType.SYSTEM
        }
        binding.readerSettingView.setTextFont(fontType)
        mAdapter = CatalogAdapter(requireContext(), mLayout.config)
        binding.readerIndex.adapter = mAdapter

        // BATTERY_CHANGED and TIME_TICK are system broadcasts, so this receiver goes through the
        // context. The pay result and H5 refresh receivers are app-local.
        val batteryFilter = IntentFilter()
        batteryFilter.addAction("android.intent.action.BATTERY_CHANGED")
        batteryFilter.addAction("android.intent.action.TIME_TICK")
        requireContext().registerReceiver(batteryReceiver, batteryFilter)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(payResultReceiver, IntentFilter("elritix.intent.action.PAY_RESULT"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(h5RefreshReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))

        binding.toolbar.setNavigationOnClickListener(ReaderClickListener(this, 0))
        binding.readerPageView.menuAreaClickListener = ReaderEventHandler(this, 2)
        binding.readerStatus.setOnClickListener(ReaderClickListener(this, 1))
        binding.readerCatalogCurrentChapter.setOnClickListener(ReaderClickListener(this, 2))
        binding.readerCatalogPositionPointerTop.setOnClickListener(ReaderClickListener(this, 3))
        binding.readerCatalogPositionPointerBottom.setOnClickListener(ReaderClickListener(this, 4))
        binding.readerIndex.setOnItemClickListener(CatalogItemClickListener(this))
        binding.readerIndex.setOnScrollListener(CatalogScrollListener(this))
        requireView().setOnTouchListener(ReaderTouchListener(this))
        requireView().setOnFocusChangeListener(ReaderFocusChangeListener(this))
        binding.readerActionButton.setOnClickListener(ReaderClickListener(this, 5))
        binding.readerPageView.readerEventListener = readerEventListener
        binding.readerPageView.callback = readerCallback
        binding.readerSettingView.setMenuEventListener(menuEventListener)
        binding.readerSettingView.setSettingChangeListener(settingChangeListener)
        binding.readerDrawer.addDrawerListener(drawerListener)
        // Watches the unique work registered under the book id as a string for as long as the view
        // lives.
        androidx.databinding.WorkManagerHelper.uniqueWorkInfos(mBookId.toString()).observe(viewLifecycleOwner, ReaderLiveDataObserver(this))
        // Throws if _platforms is empty.
        mCurrentPlatform = _platforms[0]
        ensureSubscribe()

        // The flag is cleared before the guide is inflated, so the guide appears only on the first
        // reader open ever, even if the screen closes right away.
        val isFirstOpen = AppPreferences.mPreferences.getBoolean("reader_first_open", true)
        val editor = AppPreferences.mPreferences.edit()
        editor.putBoolean("reader_first_open", false)
        editor.apply()
        if (isFirstOpen) {
            binding.readerGuider.setOnInflateListener(GuideInflateListener())
            binding.readerGuider.inflate()
        }
        // Any exception from the web layer setup is swallowed, so the reader still opens.
        runCatching {
            initConfig()
        }
    }

    /**
     * Each stream is observed on the main thread, and its disposable goes into disposables through
     * addDisposables or addAll, which onDestroyView clears. A subscription left out of those calls
     * would keep running after the view is gone.
     */
    private fun ensureSubscribe() {
        val libraryFull = mViewModel.libraryFull.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { reportAddLibraryShow() }
            .subscribe()
        val chapterUnlocked = mViewModel.chapterUnlocked.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()
        val subscribeIds = mViewModel.subscribeSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .timeInterval(TimeUnit.MICROSECONDS)
            .doOnNext { mAdapter.notifyDataSetChanged() }
            .subscribe()
        // Each load state hides the loading indicator before PageStateConsumer sees it.
        val pageState = mViewModel.loadStateSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setLoadingVisible(false) }
            .doOnNext(PageStateConsumer(this)::invoke)
            .subscribe()
        val book = mViewModel.bookSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { EnsureSubscribeBookObserver(this).invoke(it) }
            .subscribe()
        // The adapter's chapter list is replaced in place, so indexOfChapter and the read stop
        // progress see the newest catalog.
        val catalog = mViewModel.catalogBehaviorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mAdapter.chapters.clear()
                mAdapter.chapters.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
            .subscribe()
        // mIsResumed is set on the emitting thread, before the switch to the main thread.
        val chapterReady = mViewModel.chapterStateSubject.hide()
            .doOnNext { mIsResumed = true }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setLoadingVisible(false) }
            .subscribe()
        val paragraphCommentsReady = mViewModel.paragraphComments.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showChapterComments(it) }
            .subscribe()
        val paragraphCounts = mViewModel.paragraphCounts.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ParagraphCommentsReadyConsumer(this)::invoke)
            .subscribe()
        val subscribeBookResult = mViewModel.subscribeBookResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mLoadingDialog.dismiss() }
            .subscribe()
        val readLog = mViewModel.readLog.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resumeTime = System.currentTimeMillis() }
            .subscribe()
        // A report result stops the timer before ReportConsumer handles it.
        val report = mReportViewModel.reportResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { stopReportTimer() }
            .doOnNext { ReportConsumer(this).invoke(it as app.state.ComponentResource<app.feedback.data.ReadReport?>) }
            .subscribe()
        val syncState = mViewModel.syncState.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        // Only successful rewards play the animation.
        val rewardsResult = _rewardsViewModel.rewardsResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isSuccess }
            .doOnNext { showRewardAnimation(it.icon) }
            .subscribe()
        val cachedIds = mViewModel.cachedIds.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mAdapter.notifyDataSetChanged() }
            .subscribe()
        // The loading state shows on the main thread, while filtering and sorting run on the io
        // scheduler. Bookmarks of other books are dropped and the rest sorted newest first, e.g.
        // creation times 5, 9, 2 become 9, 5, 2. The isAdded check drops a list that arrives after
        // the fragment is detached.
        val bookmark = mViewModel.bookmarks.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { bookmarkState?.showLoading() }
            .observeOn(Schedulers.io())
            .filter { isAdded }
            .map { it.toMutableList() }
            .map { it.filter { item -> item.bookId == mBookId } }
            .map { it.sortedByDescending { item -> item.createTime } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mBookmarkAdapter.setNewData(it) }
            // The page view marks (and the menu removes) the current chapter's bookmarks.
            .doOnNext { binding.readerPageView.setBookmarks(it.filter { b -> b.chapterId == mViewModel.chapterId }.map { b -> b.index }) }
            .subscribe()
        // The free-reading countdown follows the book's free info; the catalog range that feeds
        // shouldShowReaderTip stays as the catalog list's scroll listener set it.
        val bookFreeInfo = mViewModel.bookFreeInfo.hide()
            .observeOn(AndroidSchedulers.mainThread()).doOnNext(EnsureSubscribeBookFreeInfoHandler(this)::invoke).map { CatalogRange(mRangeStart, mRangeEnd, mRangeTotal) }
            .doOnNext {
                mRangeStart = it.start
                mRangeEnd = it.end
                mRangeTotal = it.total
            }
            .subscribe()
        // mBookLoaded is set here.
        val bookExtension = mViewModel.extensionBehaviorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mBookLoaded = true }
            .subscribe()
        val endCommentsReady = mViewModel.endComments.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateChapterEndComments(it) }
            .subscribe()
        val vipInfo = mViewModel.vipInfo.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mVipViewModel.refresh.onNext(1) }
            .subscribe()
        // upPercent shows the payment loading dialog, and the next payment order dismisses it.
        val upPercent = mReaderPaymentDialogViewModel.upPercent.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { paymentLoadingDialog.show() }
            .subscribe()
        // The ways to pay fill the payment pages' state: their channels, the products, then the default (first) channel, which
        // refreshes a shown payment page; a page shown before the answer takes the state first.
        val paymentChannels = mReaderPaymentDialogViewModel.channels.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                val payList = resource.data as? domain.PaymentChannelsPayList
                // A response without a pay list gives no channels and no products.
                EnsureSubscribeListObserver(this).invoke(payList?.channels.orEmpty())
                UpPercentHandler(this).invoke(app.state.ComponentResource(resource.state, payList?.products?.map {
                    net.lorrefen.foxnovel.app.payment.SkuWrapper(net.lorrefen.foxnovel.app.payment.paymentProductOf(it), null) }))
                binding.readerPageView.currentPageView?.currentPageItem?.paymentData?.update(mPaymentState)
                EnsureSubscribeStateObserver(this).invoke(app.state.ComponentResource(resource.state, payList?.channels?.firstOrNull()?.let { it.type to it.id }))
            }
            .subscribe()
        val paymentOrder = mReaderPaymentDialogViewModel.paymentOrder.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { paymentLoadingDialog.dismiss() }
            .subscribe()
        // Each payment result is closed out through finishPurchase with its sku, order id and
        // success flag.
        val result = mReaderPaymentDialogViewModel.result.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { finishPurchase(it.sku, it.orderId, it.isSuccess) }
            .subscribe()
        val purchaseComplete = mReaderPaymentDialogViewModel.purchaseComplete.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(PurchaseCompleteConsumer(this)::invoke)
            .subscribe()
        // Each completion's answer: the last one closes the loading dialog and shows what the top-up gave.
        val purchaseResult = mReaderPaymentDialogViewModel.purchaseResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(EnsureSubscribeResultHandler(this)::invoke)
            .subscribe()
        // The loading dialog follows each boolean: true shows it, false dismisses it.
        val loadingState = mReaderPaymentDialogViewModel.loadingState.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { if (it) mLoadingDialog.show() else mLoadingDialog.dismiss() }
            .subscribe()
        val errorMessage = mReaderPaymentDialogViewModel.errorMessage.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
            .subscribe()
        // A batch unlock reports a chapter read for the emitted chapter id.
        val batchUnlock = mViewModel.batchUnlock.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { reportChapterUnlockShow(it) }
            .subscribe()
        // An auto unlock reports a locked chapter view, which reportPaymentShow limits to unlock
        // and payment pages.
        val autoUnlock = mViewModel.autoUnlock.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { reportPaymentShow(it) }
            .subscribe()
        // An unlocked chapter id is loaded again through loadChapter, with the loading indicator
        // shown.
        val unlockResult = mViewModel.unlockResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { loadChapter(it) }
            .subscribe()
        // The chapter made current (direction 0) goes to the page view once its text is loaded.
        // A chapter that loaded before this subscription (the view model starts loading when it is made) comes too: the latest
        // is read once the subject is subscribed, so none falls between the two (one may come twice).
        val chapterShown = mViewModel.pageEventSubject.hide()
            .mergeWith(io.reactivex.Maybe.fromCallable { mViewModel.lastPageEvent })
            .filter { it.direction == 0 && (it.payload is com.welvano.app.model.ChapterContent || it.payload is PurchasableChapter || it.payload is ReaderCtx) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (val payload = it.payload) {
                    is com.welvano.app.model.ChapterContent -> showChapter(payload)
                    is PurchasableChapter -> showUnlockPage(payload)
                    else -> showPaymentPage(payload as ReaderCtx)
                }
            }
            .subscribe()
        // The cloud read log of another chapter offers to continue there.
        val continueRead = mViewModel.commentsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReadLogConsumer(this)::invoke)
            .subscribe()
        addDisposables(loadingState, errorMessage, batchUnlock, autoUnlock, unlockResult, chapterShown, continueRead, purchaseResult)
        addDisposables(paragraphCounts, paymentChannels)
        addDisposables(mViewModel.chapters.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { @Suppress("UNCHECKED_CAST") EnsureSubscribeCatalogHandler(this).invoke(it as app.state.ComponentResource<Any>) })
        // Uses the social login view model that onViewCreated creates under the same condition.
        if (!Injection.isLogin()) {
            disposables.add(
                mSocialLoginViewModel.loginResults.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { mLoadingDialog.dismiss() }
                    .subscribe()
            )
        }
        disposables.addAll(
            libraryFull, vipInfo, upPercent, subscribeIds, catalog, book, pageState, chapterReady,
            endCommentsReady, subscribeBookResult, readLog, report, syncState, rewardsResult, cachedIds,
            paragraphCommentsReady, bookmark, bookFreeInfo, bookExtension, chapterUnlocked, paymentOrder,
            result, purchaseComplete
        )
        // A cancel or failure only closes the loading dialog. A success signs in through the
        // social login view model with the token and type, and that view model's login result
        // closes the dialog.
        val authManager = mAuthManager
        authManager.onCancel = { _, _ -> mLoadingDialog.dismiss() }
        authManager.onFailure = { _, _ -> mLoadingDialog.dismiss() }
        authManager.onSuccess = { token, type -> mSocialLoginViewModel.login(token, type) }
    }

    /**
     * Inflates without attaching to [container]; the fragment attaches the returned root itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReaderGroupFragBinding {
        return ReaderGroupFragBinding.bind(inflater.inflate(R.layout.reader_group_frag, container, false))
    }

    // The names that the reader group's listeners and handlers read these members by.
    fun viewModel() = mViewModel

    val readerViewModel
        @JvmName("readerViewModelValue") get() = mViewModel

    fun getReaderViewModel() = mViewModel

    val readerLayout
        @JvmName("readerLayoutValue") get() = mLayout

    fun getReaderLayout() = mLayout

    val loadingDialog get() = mLoadingDialog

    val webView get() = mWebView

    var lastPageIndex
        get() = mLastPageIndex
        set(value) {
            mLastPageIndex = value
        }

    var resumed
        get() = mIsResumed
        set(value) {
            mIsResumed = value
        }

    val bookId
        @JvmName("bookIdValue") get() = mBookId

    fun bookId() = mBookId

    fun getBookId() = mBookId

    /** The chapter the reader was opened at, as a lazy value the book observer reads. */
    val chapterId get() = lazyOf(mChapterId)

    val tabTitles get() = mTabTitleIds

    val currentPlatform get() = mCurrentPlatform

    /**
     * The setter changes only the flag, not the indicator; setLoadingVisible changes both.
     */
    var isLoadingVisible
        get() = mIsLoading
        @JvmName("updateLoadingVisible") set(value) {
            mIsLoading = value
        }

    val paymentViewModel get() = mReaderPaymentDialogViewModel

    val viewState get() = mPaymentState

    /** Set by the opener ("add_library"): back then offers to add the book to the library. */
    val addLibraryPromptEnabled get() = addToLibrary

    /**
     * Throws until onViewCreated has set the bookmark state helper, and the catalog helper below
     * does the same.
     */
    val mBookmarkStateHelper get() = bookmarkState!!

    val mBookIndexStateHelper get() = catalogState!!

    /** The reader's state flags and helpers under the names the listeners and handlers use. */
    fun readerConfig() = mLayout
    @JvmField
    var isFirstOpen = false
    var isBackgroundApplied = false
    /**
     * Shares mIsResumed, so it is true once a chapter state has arrived.
     */
    val isContentLoaded get() = mIsResumed
    var contentReady = false
    /** Whether the page view shows a page (a chapter, or an unlock or payment page): a failure then only toasts. */
    val hasContent get() = binding.readerPageView.pageView != null
    var hasLoaded = false
    var keepOpen = false
    /** Set when the reader was paused for a bulk unlock; the same flag as [isPaused]. */
    var paused: Boolean
        get() = isPaused
        @JvmName("updatePaused") set(value) {
            isPaused = value
        }
    var isPaused = false
    var isFirstResumed = false
    var isVipUser = false
    var hasSentPageShow = false
    var hasSentChapterRead = false
    var bookTitle: String? = null
    /** The text of the paragraph last selected or whose comments were opened, which the comment and report dialogs quote. */
    var lastChapterUrl: String? = null
    /** The products bought from this page, by sku, for the purchase report after the server confirms them. */
    val chapterCache = mutableMapOf<String, billing.ProductDiscount>()

    /** The catalog list's scroll range (first visible row, one-based; one past the last visible row; the row count). */
    @JvmField
    var firstVisibleIndex = 0
    @JvmField
    var visibleRangeStart = 0
    @JvmField
    var visibleRangeEnd = 0
    val isMenuShown get() = binding.topPanel.isShown
    val mainHandler get() = handler
    val titleTabs get() = mTabTitleIds
    val stateHelper get() = mStateHelper
    val socialLoginViewModel get() = mSocialLoginViewModel
    val pendingRequests = ArrayList<app.feedback.data.PaymentChannel>()
    /**
     * Reading any of these forces the lazy value, e.g. authManager builds the AuthManager on first
     * access, and wraps it in an already computed Lazy.
     */
    val authManager get() = lazyOf(mAuthManager)
    val reportViewModel get() = lazyOf(mReportViewModel)
    val issueViewModel get() = lazyOf(_issueViewModel)
    val rewardsViewModel get() = lazyOf(_rewardsViewModel)

    /** A key let go in the reader's activity: the volume keys turn pages when the reader is set so. */
    fun onKeyUp(event: android.view.KeyEvent) {
        // Nothing happens unless volume key paging is on, and keys other than the two volume keys
        // are ignored.
        if (!mLayout.config.volumeKeyPaging) return
        when (event.keyCode) {
            android.view.KeyEvent.KEYCODE_VOLUME_DOWN -> binding.readerPageView.scrollToNextPage()
            android.view.KeyEvent.KEYCODE_VOLUME_UP -> binding.readerPageView.scrollToPrevPage()
        }
    }

    /** The download of the book's resources for sharing: its progress shows in the loading dialog. */
    var isDownAllEpubResource = false

    fun showShareProgress(show: Boolean) {
        if (show) mLoadingDialog.show() else mLoadingDialog.dismiss()
    }

    /**
     * Sets the message to the percentage, e.g. 42 gives "42%", and shows the dialog if it is
     * hidden, so progress alone brings it up.
     */
    fun setShareDialogProgress(progress: Int) {
        mLoadingDialog.setMessage("$progress%")
        if (!mLoadingDialog.isShowing) mLoadingDialog.show()
    }

    /** Runs [action] once the reader is signed in, opening the sign-in from [show_login_type] if needed. */
    fun startAfterLogin(show_login_type: String, action: () -> Unit) = startAfterLogin(null, show_login_type, action)

    /** Opens the gift dialog for the book. */
    fun sendGift() {
        val dialog = net.lorrefen.foxnovel.app.gift.RewardDialog()
        dialog.arguments = Bundle().apply {
            putInt("book_id", mBookId)
            putString("source_page", "reader")
        }
        dialog.show(childFragmentManager, "RewardDialog")
    }

    /**
     * The chapter's comment dialog: its comments titled [title] with the input under them, or ([showList] false) the input
     * alone; closing it after a change loads the chapter end's comments again (WelvaNoListener's onPositionSelected).
     */
    fun openChapterComments(showList: Boolean, title: String) {
        val dialog = net.lorrefen.foxnovel.app.reader.dialog.comment.ChapterCommentDialog()
        dialog.arguments = Bundle().apply {
            putInt("book_id", mBookId)
            putInt("chapter_id", mViewModel.chapterId)
            putBoolean("show_comment_list", showList)
            putString("chapter_title", title)
        }
        dialog.dismissListener = ReaderEventHandler(this, 1)
        dialog.show(childFragmentManager, "ChapterCommentDialog")
    }

    /** The reader's first page was shown: reported once, as the start of reading. */
    fun reportPageShow() {
        hasSentPageShow = true
        Analytics.trackReadStart(mBookId.toString(), sourcePage, sourcePosition, mViewModel.mFromExternal)
    }

    /**
     * Marks the chapter read as sent and reports it through reportChapterUnlockShow, which also
     * sets mUnlockReported.
     */
    fun reportChapterView(chapterId: Int) {
        hasSentChapterRead = true
        reportChapterUnlockShow(chapterId)
    }

    /**
     * Reports a locked page view through reportPaymentShow, which sends nothing unless an unlock
     * or payment page is shown to a signed-in reader.
     */
    fun reportChapterUnlock(chapterId: Int) = reportPaymentShow(chapterId)

    /** The chapter's paragraph comment counts arrived: the page view draws them as badges, and the bookmark icon follows the page. */
    fun updateBookmarkIcon(pair: Pair<Int, Map<String, Int>>) {
        binding.readerPageView.setParagraphComments(pair)
        // The bookmark button is synced only when the counts belong to the chapter the view model
        // has as current.
        if (pair.first == mViewModel.chapterId) {
            binding.readerSettingView.updateBookmarkState(binding.readerPageView.currentBookmarkPosition.isNotEmpty(), false)
        }
    }

    /** The chapter's comments (cached or loaded) with their avatars. */
    fun loadAvatars(pair: Pair<Int, Any>) =
        showChapterComments(Pair(pair.first, (pair.second as? List<*>)?.filterIsInstance<app.feedback.data.Comment>() ?: emptyList()))

    /**
     * Static entry points for the listeners; getBinding and requireBinding both return the
     * fragment's binding.
     */
    companion object {
        /** The catalog's position pointers, as its scroll listener sets them. */
        @JvmStatic
        fun setControlsVisible(fragment: WelvaNoFragment, positive: Boolean) = fragment.setCatalogOrder(positive)

        @JvmStatic
        fun shouldShowPageHint(fragment: WelvaNoFragment) = fragment.shouldShowReaderTip()

        fun getBinding(fragment: WelvaNoFragment) = fragment.binding

        fun requireBinding(fragment: WelvaNoFragment) = fragment.binding
    }
}

/** The catalog list's scroll range: first visible row (one-based), one past the last visible row, the row count. */
class CatalogRange(val start: Int, val end: Int, val total: Int)

/** The scrim behind the reader's menus: a tap on it closes them. */
val ReaderGroupFragBinding.readerActionButton: android.widget.FrameLayout get() = readerSettingBackground
