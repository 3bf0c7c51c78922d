/*
 * Hosts a book reader screen. It builds a page layout from saved options and wires the page view,
 * settings panel, catalog and bookmark drawer to a set of view models. It then renders chapters,
 * payment prompts, gifts and end-of-chapter comments. Data arrives through RxJava subjects on the
 * view models, which onViewCreated subscribes to on the main thread and collects in disposables
 * until onDestroyView clears them. Lifecycle work comes in pairs: receivers registered in
 * onViewCreated are unregistered in onDestroyView, and the read-report receiver, handler post and
 * minute timer started in onResume are undone in onPause. The isActive flag, set when a chapter
 * becomes ready, gates reading-time tracking and progress saving, while static companion helpers
 * let listener classes reach the binding, comments, panels and tooltips.
 */
package net.lorrefen.foxnovel.app.reader

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.databinding.WorkManagerHelper
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import app.framework.common.ui.reader_group.DrawerLockListener
import app.framework.common.ui.reader_group.DrawerPageChangeListener
import app.framework.common.ui.reader_group.PopupClickBinder
import app.framework.common.ui.reader_group.WelvaNoTabAdapter
import app.framework.common.ui.reader_group.ReaderPagerAdapter
import app.framework.common.ui.reader_group.ReaderTimerTask
import app.framework.common.ui.reader_group.ViewModelFactory
import app.framework.common.ui.reader_group.payment.PaymentViewModelFactory
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogViewModel
import payment.PaymentHelper
import clients.PaymentClientFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.measurement.internal.a3_2
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.feedback.data.Comment
import dao.ErrorLogger as AppPreferences
import dao.FolderDao
import net.lorrefen.foxnovel.BuildConfig as PaymentPlatforms
import app.binding.ReaderBinding
import deeplink.DeepLinkHandler
import format.Numbers
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.reader.ChapterEndCommentDrawable
import group.deny.app.reader.ChapterEndGiftDrawable
import group.deny.app.util.TimeUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.reader.config.OptionManager
import group.deny.reader.config.OptionObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import layer.TooltipLayer
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.foxnovel.BaseBindingFragment as BaseFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.gift.GiftTabSelectionListener
import net.lorrefen.foxnovel.app.mine.VipViewModel
import net.lorrefen.foxnovel.app.payment.dialog.reader.ReaderPaymentDialogFragment
import net.lorrefen.foxnovel.app.payment.retain.RetainViewModel
import net.lorrefen.foxnovel.view.LoadingDialog
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONException
import org.json.JSONObject
import typesetting.PageLayout
import per.goweii.anylayer.DialogLayer.AnimStyle
import app.viewmodel.ViewModelFactory as TypedViewModelFactory
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * Acts as its own option observer, gift tab listener and screen tracker, so theme changes, gift
 * selections and analytics page info are all routed into the overrides below.
 */
class ReaderFragment :
    BaseFragment<ReaderBinding>(),
    OptionObserver,
    GiftTabSelectionListener,
    ScreenAutoTracker {

    /**
     * Assigned in onViewCreated; findChapterPosition, onPause and several subscriptions read it,
     * so calling them before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: ChapterIndexAdapter
    lateinit var mBookmarkAdapter: BookmarkAdapter

    var isFirstLoad = false
    var pendingIndex: Int = 0

    var isLoadingShown = false
    /**
     * Turned true by the chapterReady subscription; onResume and onPause track reading time and
     * save progress only while it is set.
     */
    var isActive: Boolean = false
    /**
     * Set in onResume and subtracted from the current time in onPause to get the seconds spent
     * reading.
     */
    var resumeTime: Long = 0

    /**
     * Read by isChapterReachable, which compares a chapter's one-based catalog position against
     * these three values.
     */
    var prevChapterIndex: Int = 0
    var currentPageIndex: Int = 0
    var nextPageIndex: Int = 0

    /**
     * Cleared by the readLog subscription once the view model emits a read log.
     */
    var isFirstOpen: Boolean = true

    /**
     * Main status layout helper, assigned in onViewCreated and used by onActivityResult to show
     * loading after a successful result.
     */
    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    var bookmarkStateHelper: StatusLayoutLifecycleObserver? = null
    var catalogStateHelper: StatusLayoutLifecycleObserver? = null

    var paymentHandled = false
    var pendingChapterCode = ""

    lateinit var mLoadingDialog: LoadingDialog

    /**
     * Defaults to "other" when there are no arguments or no source_page entry; it is passed to
     * trackReaderStart on each active resume.
     */
    val sourcePage: String by lazy {
        arguments?.getString("source_page") ?: "other"
    }

    val sourcePosition: String? by lazy { arguments?.getString("source_position") }

    /**
     * Holds the gift animation from onTabSelected so onPause can cancel it while it is still
     * running.
     */
    var animatorSet: AnimatorSet? = null

    // share url
    var shareUrl: String? = null

    /**
     * Built on first access, which needs an attached context and also creates mViewModel, since
     * the font choice comes from it. Options are loaded from storage and given the typeface for
     * the chosen font. The same option object is saved back in onPause and observed by this
     * fragment and the page view.
     */
    val mLayout: PageLayout by lazy {
        val option = OptionManager.load(requireContext())
        val textFontType = mViewModel.getTextFont()
        val font = when (textFontType) {
            TextFontType.LATO -> ResourcesCompat.getFont(requireContext(), R.font.lato_font)
            TextFontType.LIBRE -> ResourcesCompat.getFont(requireContext(), R.font.librebaskerville_font)
            TextFontType.SYSTEM -> Typeface.DEFAULT
        }
        option.setTypeface(font)
        PageLayout(FolderDao(), option)
    }

    /**
     * Bundle.getInt returns 0 for a missing key and the elvis covers missing arguments, so an
     * absent id becomes 0 either way.
     */
    val mBookId: Int by lazy { arguments?.getInt("book_id") ?: 0 }
    val mChapterId: Int by lazy { arguments?.getInt("chapter_id") ?: 0 }
    val addToLibrary: Boolean by lazy { arguments?.getBoolean("add_library") ?: false }

    /**
     * Scoped to this fragment and built from the book and chapter ids in the arguments.
     */
    val mViewModel: BookReaderViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(getBookId(), mChapterId, 2),
        ).get(BookReaderViewModel::class.java)
    }

    val _issueViewModel: IssueViewModel by lazy {
        ViewModelProvider(
            this,
            TypedViewModelFactory(25),
        ).get(IssueViewModel::class.java)
    }

    /**
     * Created with the default factory and scoped to this fragment; stopReportTimer and the report
     * subscription both use it.
     */
    val mReportViewModel: ReportingViewModel by lazy {
        ViewModelProvider(this)
            .get(ReportingViewModel::class.java)
    }

    /**
     * Scoped to the activity rather than this fragment, so other fragments of the same activity
     * get the same instance and its results outlive this fragment's view.
     */
    val _rewardsViewModel: RewardsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            TypedViewModelFactory(26),
        ).get(RewardsViewModel::class.java)
    }
    val mVipViewModel: VipViewModel by lazy {
        ViewModelProvider(
            this,
            TypedViewModelFactory(18),
        ).get(VipViewModel::class.java)
    }

    /**
     * First access also creates readerPaymentDialogFragment and _platforms. Each client is added
     * as an observer of this fragment's lifecycle, so it receives lifecycle events without
     * explicit calls.
     */
    val paymentClients: Map<String, PaymentHelper> by lazy {
        val paymentClients = PaymentClientFactory.create(
            requireContext(),
            readerPaymentDialogFragment,
            _platforms,
        )
        paymentClients.values.forEach { lifecycle.addObserver(it) }
        paymentClients
    }

    /**
     * Activity-scoped and built from paymentClients, so its first access pulls in the payment
     * clients, the dialog fragment and the platform list.
     */
    val mReaderPaymentDialogViewModel: ReaderPaymentDialogViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            PaymentViewModelFactory(
                paymentClients,
                getBookId().toString(),
                _platforms,
                0,
            ),
        ).get(ReaderPaymentDialogViewModel::class.java)
    }

    /**
     * isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) when the services are
     * usable. "googleplay" is removed only when they are not usable and the list has other
     * entries. With two configured platforms and no services, one entry remains. A single-entry
     * list is kept as is, so this step cannot empty the list.
     */
    val _platforms: List<String> by lazy {
        val huaSupportResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        val list = PaymentPlatforms.PLATFORMS
        val arrayList: ArrayList<String> = ArrayList(list.toList())

        if (arrayList.size != 1 && huaSupportResult != 0) {
            arrayList.remove("googleplay")
        }
        arrayList
    }

    /**
     * Both end-of-chapter drawables share mLayout, so creating either one also builds the page
     * layout.
     */
    val mChapterEndGiftDrawable: ChapterEndGiftDrawable by lazy {
        val giftText = getString(R.string.send_gift_two)
        ChapterEndGiftDrawable(requireContext(), mLayout, giftText)
    }

    val mChapterEndCommentDrawable: ChapterEndCommentDrawable by lazy {
        ChapterEndCommentDrawable(requireContext(), mLayout)
    }

    /**
     * Non-null exactly while a report timer runs; startReportTimer uses it as a guard and
     * stopReportTimer resets it.
     */
    var reportTimer: Timer? = null

    /**
     * Created once per fragment and handed to the payment client factory; its arguments carry the
     * book id as the source and "reader" as the source page.
     */
    val readerPaymentDialogFragment: ReaderPaymentDialogFragment by lazy {
        ReaderPaymentDialogFragment().apply {
            arguments = bundleOf(
                Pair(
                    "source",
                    getBookId().toString(),
                ),
                Pair("source_page", "reader"),
            )
        }
    }

    val retainViewModel: RetainViewModel by lazy {
        ViewModelProvider(this, TypedViewModelFactory(22)).get(RetainViewModel::class.java)
    }

    var isChapterLoaded: Boolean = true

    var isPaymentShown: Boolean = false
    var hasPurchased: Boolean = false
    var fullScreen: Boolean = false

    val pageIdArray = arrayOf(
        R.string.detail_index_header_hint,
        R.string.bookmark,
    )

    val headerTitleIds = ArrayList<Int>()

    /**
     * Inflates without attaching to the container; the fragment framework attaches the returned
     * root itself.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ReaderBinding.bind(
            inflater.inflate(
                R.layout.reader_frag,
                container,
                false,
            ),
        )

    /**
     * Receivers, runnables and listeners are created once with the fragment so that the same
     * instances reach both the register and the unregister calls; unregistering a different
     * instance would leave the original one registered.
     */
    val batteryReceiver = ReaderBroadcastReceiver(this, 1)
    val payResultReceiver = ReaderBroadcastReceiver(this, 0)
    val reportRunnable = ReaderViewRunnable(this, 0)
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val readerEventListener = ReaderCallbacks(this, 7)
    val menuEventListener = ReaderCallbacks(this, 4)
    val settingChangeListener = ReaderCallbacks(this, 8)
    val readerCallback = ReaderCallbacks(this, 2)
    val pageChangeListener = DrawerLockListener(this, 1)
    val readReportReceiver = ReaderBroadcastReceiver(this, 2)

    /**
     * Linear scan of the catalog that returns the zero-based index of the matching chapter. An id
     * that is not present also yields 0, the same as the first chapter: ids [11, 12, 13] give 2
     * for 13 and 0 for 99.
     */
    fun findChapterPosition(chapterId: Int): Int {
        var position = 0
        for (chapter in mAdapter.chapters) {
            if (chapter.id == chapterId) {
                return position
            }
            position++
        }
        return 0
    }

    /**
     * Shows the loading indicator before requesting; the pageState and chapterReady subscriptions
     * hide it when the view model emits.
     */
    fun loadChapter(chapterId: Int) {
        setLoadingShown(true)
        mViewModel.requestChapter(0L, chapterId, true)
    }

    fun getBookId() = mBookId

    fun getReaderLayout() = mLayout

    fun getViewModel() = mViewModel

    /**
     * Reads the var into a local so the null check holds for the call; nothing happens when no
     * share url is set or it is empty.
     */
    fun shareBook() {
        if (!shareUrl.isNullOrEmpty()) {
            val shareUrl = shareUrl
            if (shareUrl != null) {
                DeepLinkHandler().handle(
                    requireContext(),
                    shareUrl,
                    "reader",
                )
            }
        }
    }

    /**
     * Also records the state in isLoadingShown, so other code can check it without inspecting the
     * view.
     */
    fun setLoadingShown(show: Boolean) {
        isLoadingShown = show
        binding.loadingIndicator.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Returns early while a timer exists, so repeated calls such as successive resumes neither
     * restart the clock nor stack timers. The task first runs after the delay and then every 60
     * 000 ms on the timer's own background thread.
     */
    fun startReportTimer(delay: Long) {
        if (reportTimer != null) return
        reportStartTime = System.currentTimeMillis()
        reportTimer = Timer("report").apply {
            schedule(
                ReaderTimerTask(this@ReaderFragment, 1),
                delay,
                TimeUnit.MINUTES.toMillis(1),
            )
        }
    }

    /**
     * Reports whole seconds plus one before cancelling: a run of 90 500 ms gives 90 500 / 1000 =
     * 90, plus 1 = 91. Does nothing when no timer is running, so a pause without a prior start
     * sends no report.
     */
    fun stopReportTimer() {
        reportTimer?.let {
            val delta = ((System.currentTimeMillis() - reportStartTime) / 1000 + 1).toInt()
            mReportViewModel.reportReadingTime(delta, false)
            it.cancel()
            reportTimer = null
        }
    }

    /**
     * Uses the top bar's shown state as the toggle. When it is shown, immersive flags are
     * re-applied and both bars slide off screen by their own heights, with end actions run after
     * the slides. Otherwise a system UI runnable is posted 50 ms later and the settings menu is
     * refreshed with whether the current chapter has any pages. The bars then slide back to zero
     * offset, with start actions run before the motion.
     */
    fun toggleControls(notify: Boolean) {
        binding.apply {
            if (topBar.isShown) {
                val rootView = requireView()
                rootView.systemUiVisibility = rootView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                topBar.animate()
                    .translationY(-topBar.height.toFloat())
                    .withEndAction(ReaderViewRunnable(this@ReaderFragment, 3))
                bottomPanel.animate()
                    .translationY(bottomPanel.height.toFloat())
                    .withEndAction(ReaderViewRunnable(this@ReaderFragment, 4))
            } else {
                val rootView = requireView()
                rootView.postDelayed(com.google.android.material.internal.SystemUiRunnable(1, rootView), 50)
                val hasCurrentChapterIndex = readerPageView.getCurrentChapter().pages.isNotEmpty()
                settingView.updateMenu(hasCurrentChapterIndex, notify)
                topBar.animate()
                    .translationY(0f)
                    .withStartAction(ReaderViewRunnable(this@ReaderFragment, 5))
                bottomPanel.animate()
                    .translationY(0f)
                    .withStartAction(ReaderViewRunnable(this@ReaderFragment, 6))
            }
        }
    }

    /**
     * Only background updates are handled; calls with just the text colour or view background
     * flags do no work. Both backgrounds come from the same option, and the indicator and bookmark
     * adapters are redrawn after the change.
     */
    override fun onThemeChanged(updateBackground: Boolean, updateTextColor: Boolean, updateViewBackground: Boolean) {
        if (!updateBackground) return
        binding.apply {
            readerPageView.background = mLayout.option.getBackground(requireContext())
            settingBackground.background = mLayout.option.getBackground(requireContext())
            bookName.setTextColor(mLayout.option.theme.textColor())

            if (magicIndicator.navigator is CommonNavigator) {
                val commonNavigator = magicIndicator.navigator as CommonNavigator
                commonNavigator.adapter.notifyDataSetChanged()
            }

            mBookmarkAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the chosen gift image in an overlay, animates it, then refreshes the balance.
     */
    override fun onTabSelected(selectedGiftId: Int) {
        binding.apply {
            giftSuccessImage.setImageResource(selectedGiftId)
            giftSuccessFrame.visibility = View.VISIBLE
            // Keyframes spread evenly over 2000 ms: the scale grows from 0 to 2, dips to 1.5,
            // returns to 2, dips to 1.7, then holds at 2; the Y animator below repeats this.
            val giftSuccessImageX = ObjectAnimator.ofFloat(
                giftSuccessImage,
                View.SCALE_X,
                0f,
                2f,
                1.5f,
                2f,
                1.7f,
                2f,
                2f,
            ).setDuration(2000)
            val giftSuccessImageY = ObjectAnimator.ofFloat(
                giftSuccessImage,
                View.SCALE_Y,
                0f,
                2f,
                1.5f,
                2f,
                1.7f,
                2f,
                2f,
            ).setDuration(2000)
            val giftSuccessImageAlphaFromOne = ObjectAnimator.ofFloat(
                giftSuccessImage,
                View.ALPHA,
                1f,
                0f,
            ).setDuration(500)
            // Ten values give nine equal steps, so the fade from 0 to 1 takes about 2000 / 9 ≈ 222
            // ms and the image then stays opaque for the rest of the run.
            val giftSuccessImageAlphaFromZero =
                ObjectAnimator.ofFloat(
                    giftSuccessImage,
                    View.ALPHA,
                    0f,
                    1f,
                    1f,
                    1f,
                    1f,
                    1f,
                    1f,
                    1f,
                    1f,
                    1f,
                ).setDuration(2000)

            // X scale, Y scale and fade-in play together for 2000 ms, and before() starts the 500
            // ms fade-out only after them, for 2500 ms in total.
            animatorSet = AnimatorSet().also { animatorSet ->
                animatorSet.play(giftSuccessImageX)
                    .with(giftSuccessImageY)
                    .with(giftSuccessImageAlphaFromZero)
                    .before(giftSuccessImageAlphaFromOne)
                animatorSet.start()
                animatorSet.addListener(ReaderStatusPopup(this@ReaderFragment))
            }
            mViewModel.refreshBalance()
        }
    }

    override fun getScreenUrl(): String {
        return "reader"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The escaped dollar makes the key the literal string $title.
        return JSONObject().put("\$title", "reader")
    }

    /**
     * Each branch matches a request code. Codes 100 and 666 act only on RESULT_OK, while 2020 is
     * forwarded, whatever the result, to the child fragment tagged "PaymentDialogFragment" if that
     * fragment exists.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Shows loading on the main status layout, notifies the reader model, then reloads the
            // payment dialog model.
            requestCode == 100 && resultCode == Activity.RESULT_OK -> {
                mStateHelper.showLoading()
                mViewModel.onPaymentSuccess()
                mReaderPaymentDialogViewModel.reload()
            }
            requestCode == 2020 -> {
                childFragmentManager.findFragmentByTag("PaymentDialogFragment")?.apply {
                    onActivityResult(requestCode, resultCode, data)
                }
            }
            requestCode == 666 && resultCode == Activity.RESULT_OK -> {
                mViewModel.refreshBalance()
            }
        }
    }

    /**
     * Clears subscriptions first so no emission reaches views being torn down, dismisses the
     * loading dialog and unregisters the two receivers added in onViewCreated. The unique
     * "ReadingReportWorker" request uses REPLACE, so a pending request of that name is swapped for
     * this one instead of running twice.
     */
    override fun onDestroyView() {
        disposables.clear()
        mLoadingDialog.dismiss()
        requireContext().unregisterReceiver(batteryReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(payResultReceiver)
        WorkManagerHelper.workManager.beginUniqueWork(
            "ReadingReportWorker",
            ExistingWorkPolicy.REPLACE,
            WorkManagerHelper.createWorkRequest("ReadingReportWorker", null),
        ).enqueue()
        super.onDestroyView()
    }

    /**
     * Stopping the report timer sends the elapsed seconds; a running gift animation is cancelled.
     */
    override fun onPause() {
        super.onPause()

        stopReportTimer()
        animatorSet?.apply {
            if (isRunning) {
                cancel()
            }
        }
        // Runs only after a chapter has become ready. Elapsed time since onResume and a catalog
        // progress percentage go to analytics, then progress is saved on the io scheduler without
        // waiting for the result.
        if (isActive) {
            val chapter = mViewModel.readingChapter
            if (chapter != null) {
                val durationInSeconds = (System.currentTimeMillis() - resumeTime) / 1000
                // One-based for the analytics rate; the history call below passes the zero-based
                // position instead.
                val curChapterIndex =
                    findChapterPosition(chapter.id) + 1 // index of current chapter
                // A chapter at zero-based position 4 of 20 gives index 5 and rate 5 × 100 / 20 =
                // 25.
                val rate = curChapterIndex * 100F / mAdapter.chapters.size

                SensorsAnalytics.trackReaderEnd(
                    getBookId().toString(),
                    chapter.id.toString(),
                    chapter.chapterCode,
                    Numbers.round(rate),
                    mViewModel.readChapterIds.size,
                    mViewModel.trackBookInfo(),
                    mViewModel.trackChapterInfo(),
                    durationInSeconds,
                    chapter.nextChapter == null,
                    fullScreen,
                    mViewModel.isInLibrary,
                )
                //上传历史进度
                mViewModel.saveReadHistory(
                    chapter.id,
                    chapter.name,
                    binding.readerPageView.currentPosition.toLong(),
                    findChapterPosition(chapter.id),
                ).subscribeOn(Schedulers.io()).subscribe()
                // A pending "BookHistoryPushWorker" request is replaced rather than duplicated.
                WorkManagerHelper.workManager.beginUniqueWork(
                    "BookHistoryPushWorker",
                    ExistingWorkPolicy.REPLACE,
                    WorkManagerHelper.createWorkRequest("BookHistoryPushWorker", null),
                ).enqueue()
            }
        }

        // Options are saved on each pause, so settings changed in this session are kept even if
        // the view is later destroyed.
        OptionManager.save(requireContext(), mLayout.option)
        // Passing null drops everything pending on mainHandler, including the report runnable
        // posted in onResume.
        mainHandler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(readReportReceiver)
    }

    /**
     * Mirrors onPause: the timer starts after 5 s, and resumeTime marks the start of the span that
     * onPause measures.
     */
    override fun onResume() {
        super.onResume()
        if (isActive) {
            startReportTimer(TimeUnit.SECONDS.toMillis(5))
            mViewModel.apply {
                // When any chapters were recorded, the set is reset to hold only the current
                // chapter, so the count passed at the next pause starts from there; an empty set
                // stays empty.
                if (readChapterIds.size > 0) {
                    readChapterIds.clear()
                    val currentId = mCurrentChapter.id
                    readChapterIds.add(currentId)
                }
            }

            resumeTime = System.currentTimeMillis()
            SensorsAnalytics.trackReaderStart(
                getBookId().toString(),
                sourcePage,
                sourcePosition,
                mViewModel.isInLibrary,
            )
        }
        // Emits 1 on the vip refresh subject on each resume, whether or not a chapter is active.
        mVipViewModel.refreshSubject.onNext(1)
        // 5 × 60 × 1000 = 300 000 ms; onPause removes the post, so it runs only if the screen
        // stays resumed for five minutes.
        mainHandler.postDelayed(reportRunnable, 5 * 60 * 1000L)

        // User state is refreshed only for a nonzero user id, and the disposable goes into the
        // view model's subscriptions rather than this fragment's.
        if (RepositoryProvider.userId() != 0) {
            val refresh = mViewModel.refreshUserState().subscribe()
            mViewModel.subscriptions.add(refresh)
        }
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                readReportReceiver,
                IntentFilter("elritix.intent.action.READ_REPORT"),
            )
    }

    /**
     * Set by startReportTimer and read by stopReportTimer to compute the reported seconds.
     */
    var reportStartTime: Long = 0

    /**
     * Holds the last layer shown by showPopupTooltip.
     */
    var tooltipPopup: TooltipLayer? = null

    /**
     * Builds the screen on each view creation: system UI, adapters, drawer pager, status helpers,
     * listeners, receivers and view model subscriptions. The adapters are assigned before the
     * subscriptions at the end, since those callbacks touch mAdapter and mBookmarkAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flags are OR'd into the current value, so existing bits are kept while the view
        // enters sticky immersive full screen with hidden bars.
        val systemUi = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        view.systemUiVisibility = view.systemUiVisibility or systemUi
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.run {
                val lp = this.window.attributes
                androidx.core.view.i_2.w(lp)
            }
        }
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        mLoadingDialog = LoadingDialog(requireContext())
        val rootView = this.view
        if (rootView != null) {
            androidx.core.view.c0_2.a(rootView, a3_2(rootView, 28, this, false))
        }
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = WelvaNoTabAdapter(this, 5)

        binding.magicIndicator.navigator = commonNavigator
        // Links the tab indicator to the drawer pager so page swipes and tab selection stay in
        // step.
        ViewPagerHelper.bind(binding.magicIndicator, binding.drawerPager)

        val adapter = ReaderPagerAdapter(this@ReaderFragment, 1)
        binding.drawerPager.setAdapter(adapter)
        binding.drawerPager.addOnPageChangeListener(DrawerPageChangeListener(this, 1))

        mBookmarkAdapter = BookmarkAdapter(getReaderLayout().option)
        binding.bookmarkList.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.bookmarkList.setAdapter(mBookmarkAdapter)
        // Each status helper is bound to the view lifecycle rather than the fragment's, and gets
        // its empty image, text and error retry listener here.
        mStateHelper = StatusLayoutLifecycleObserver(binding.readerStatus).apply {
            this@ReaderFragment.viewLifecycleOwner.apply {
                bindLifecycle(this)
            }
            setEmptyState(
                R.drawable.img_library_empty_state,
                getString(R.string.reader_empty_text_book_not_exists),
            )

            setErrorState(
                getString(R.string.reader_error_text_open_book_failed),
                ReaderViewClickListener(this@ReaderFragment, 6),
            )
        }

        // 初始化Bookmark状态页
        bookmarkStateHelper = StatusLayoutLifecycleObserver(binding.statusLayout).apply {
            this@ReaderFragment.viewLifecycleOwner.apply {
                bindLifecycle(this)
            }
            setEmptyState(
                R.drawable.img_list_empty_state,
                getString(R.string.no_bookmarks),
            )

            setErrorState("Something went wrong", ReaderViewClickListener(this@ReaderFragment, 7))
        }
        catalogStateHelper = StatusLayoutLifecycleObserver(binding.catalogPanel).apply {
            this@ReaderFragment.viewLifecycleOwner.apply {
                bindLifecycle(this)
            }
            setEmptyState(
                R.drawable.img_list_empty_state,
                getString(R.string.reader_empty_text_catalog_is_empty),
            )
            setErrorState("Something went wrong", ReaderViewClickListener(this@ReaderFragment, 8))
        }

        mBookmarkAdapter.setOnItemChildClickListener(BookmarkItemListener(this@ReaderFragment))
        mBookmarkAdapter.setOnItemClickListener(BookmarkItemListener(this@ReaderFragment))
        mBookmarkAdapter.setOnItemLongClickListener(BookmarkItemListener(this@ReaderFragment))
        getReaderLayout().option.setLocale(
            android.support.v4.media.session.StatusBarHelper.statusBarHeight(),
        )

        binding.readerPageView.pageLayout = getReaderLayout()

        // This fragment and the page view observe the same option object, so a setting change
        // reaches onThemeChanged and the page view together.
        getReaderLayout().option.addObserver(this)
        getReaderLayout().option.addObserver(binding.readerPageView)

        binding.readerPageView.setOnChapterEndGiftDrawableClickListener(
            ReaderCallbacks(
                this,
                0,
            ),
        )
        binding.readerPageView.setOnUnlockChapterClickListener(ReaderCallbacks(this, 1))

        binding.settingView.setBrightness(true)
        binding.settingView.setTheme(getReaderLayout().option.theme.themeName())
        binding.settingView.setNightTheme(getReaderLayout().option.theme.isNight())
        binding.settingBackground.background = mLayout.option.getBackground(requireContext())

        // The flip animation preference defaults to 0 and is applied to both the page view and the
        // settings panel so they agree.
        val animatorStyle = AppPreferences.mPreferences2.getInt("flip_animation", 0)
        binding.readerPageView.setAnimatorRender(animatorStyle)
        binding.settingView.setAnimation(animatorStyle)
        binding.settingView.setTextSize(getReaderLayout().option.getTextSize())
        binding.settingView.setLineHeight(getReaderLayout().option.getLineHeight())
        binding.settingView.setTextFont(mViewModel.getTextFont())
        mAdapter = ChapterIndexAdapter(requireContext(), mLayout.option)
        binding.indexList.setAdapter(mAdapter)

        // ACTION_TIME_TICK is delivered only to receivers registered in code, so both system
        // actions use this context registration, which onDestroyView undoes.
        val batteryFilter = IntentFilter().also {
            it.addAction(Intent.ACTION_BATTERY_CHANGED)
            it.addAction(Intent.ACTION_TIME_TICK)
        }
        requireContext().registerReceiver(batteryReceiver, batteryFilter)

        // Local broadcasts reach only receivers in this process; this registration is undone in
        // onDestroyView.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                payResultReceiver,
                IntentFilter("elritix.intent.action.PAY_RESULT"),
            )

        binding.toolbar.setNavigationOnClickListener(
            ReaderViewClickListener(this, 0),
        )
        binding.readerPageView.setOnMenuAreaClick(
            BookmarkItemListener(this),
        )

        binding.readerStatus.setOnClickListener(ReaderViewClickListener(this, 1))

        binding.menuButton.setOnClickListener(ReaderViewClickListener(this, 2))

        binding.positionPointerBottom.setOnClickListener(ReaderViewClickListener(this, 3))

        binding.positionPointerTop.setOnClickListener(ReaderViewClickListener(this, 4))

        binding.indexList.setOnItemClickListener(
            ReaderItemClickListener(this),
        )
        binding.indexList.setOnScrollListener(
            ReaderScrollListener(this),
        )

        requireView().setOnTouchListener(ReaderTouchListener(this))
        requireView().setOnFocusChangeListener(ReaderFocusListener(this))
        binding.overlayView.setOnClickListener(ReaderViewClickListener(this, 5))

        binding.readerPageView.setReaderEventListener(readerEventListener)
        binding.readerPageView.setCallback(readerCallback)
        binding.settingView.setMenuEventListener(menuEventListener)
        binding.settingView.setSettingChangeListener(settingChangeListener)
        binding.drawerLayout.addDrawerListener(pageChangeListener)
        // Observes work infos under the book id as the unique name, tied to the view lifecycle so
        // the observer stops with the view.
        WorkManagerHelper
            .uniqueWorkInfos(getBookId().toString())
            .observe(viewLifecycleOwner, ChapterListObserver(this))

        // Each subject is exposed through hide() and observed on the main thread so its callback
        // may touch views.
        val libraryFull = mViewModel.libraryFullSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mLoadingDialog.dismiss() }
            .subscribe()
        val chapterUnlocked = mViewModel.chapterUnlockedSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()
        val rewardTopThree = mViewModel.rewardTopThreeSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()
        val subscribeIds = mViewModel.subscribeIdsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .timeInterval(TimeUnit.MICROSECONDS)
            .doOnNext { mAdapter.notifyDataSetChanged() }
            .subscribe()
        val pageState = mViewModel.pageStateSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setLoadingShown(false) }
            .subscribe()
        val book = mViewModel.bookSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.bookName.text = it.name }
            .subscribe()
        val catalog = mViewModel.catalogSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mAdapter.notifyDataSetChanged() }
            .subscribe()
        // isActive is set on the emitting thread before the hop to the main thread, so the flag is
        // already true when the loading indicator is hidden.
        val chapterReady = mViewModel.chapterReadySubject.hide()
            .doOnNext { isActive = true }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setLoadingShown(false) }
            .subscribe()
        val paragraphCommentsReady = mViewModel.paragraphCommentsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateCommentCounts(this, it) }
            .subscribe()
        val subscribeBookResult = mViewModel.subscribeBookResultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mLoadingDialog.dismiss() }
            .subscribe()
        val readLog = mViewModel.readLogSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { isFirstOpen = false }
            .subscribe()
        val report = mReportViewModel.reportSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { reportReadingEvent(this, it) }
            .subscribe()
        val events = mViewModel.eventSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        // Null results are filtered out, so only non-null rewards results trigger a balance
        // refresh.
        val rewardsResult = _rewardsViewModel.rewardsResultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it != null }
            .doOnNext { mViewModel.refreshBalance() }
            .subscribe()
        val cachedIds = mViewModel.cachedIdsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mAdapter.notifyDataSetChanged() }
            .subscribe()
        // Shows loading on the main thread, then moves to the io scheduler to copy, filter and
        // reverse the list. The isAdded check drops emissions that arrive after the fragment
        // detaches. For book 5, bookmarks [a(5), b(7), c(5)] become [a, c] and then [c, a], which
        // are set on the adapter back on the main thread.
        val bookmark = mViewModel.bookmarkSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { bookmarkStateHelper?.showLoading() }
            .observeOn(Schedulers.io())
            .filter { isAdded }
            .map { it.toList() }
            .map { bookmarks -> bookmarks.filter { it.bookId == getBookId() } }
            .map { it.reversed() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mBookmarkAdapter.setNewData(it) }
            .subscribe()
        val bookFreeInfo = mViewModel.bookFreeInfoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mAdapter.notifyDataSetChanged() }
            .subscribe()
        val bookExtension = mViewModel.bookExtensionSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.readerPageView.invalidate() }
            .subscribe()
        val endCommentsReady = mViewModel.endCommentsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateTopComments(this, it) }
            .subscribe()
        val vipInfo = mViewModel.vipInfoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mAdapter.notifyDataSetChanged() }
            .subscribe()
        val upPercent = mReaderPaymentDialogViewModel.upPercentSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.readerPageView.invalidate() }
            .subscribe()

        // Every subscription made above is added here, so onDestroyView's clear disposes all 21 at
        // once; one left out would keep running after the view is gone.
        disposables.addAll(
            libraryFull,
            vipInfo,
            upPercent,
            subscribeIds,
            catalog,
            book,
            pageState,
            chapterReady,
            endCommentsReady,
            subscribeBookResult,
            readLog,
            report,
            events,
            rewardsResult,
            cachedIds,
            paragraphCommentsReady,
            rewardTopThree,
            bookmark,
            bookFreeInfo,
            bookExtension,
            chapterUnlocked,
        )
    }

    companion object {

        /**
         * Static accessors let other classes, including Java callers, reach the binding; both
         * return the same object.
         */
        @JvmStatic
        fun getBinding(fragment: ReaderFragment) = fragment.binding

        @JvmStatic
        fun requireBinding(fragment: ReaderFragment) = fragment.binding

        // Compares the current chapter's catalog position with the stored index range.
        @JvmStatic
        fun isChapterReachable(fragment: ReaderFragment): Boolean {
            // The position is one-based. With prev 3, current 10 and next 10: position 2 is at
            // most 3 and current equals next, giving false. Position 8 is below 10 but not below
            // (3 + 10) / 2 = 6 in integer division, so the result is prev == 1, which is false.
            val position = fragment.findChapterPosition(fragment.mViewModel.currentChapter().id) + 1
            if (position == 0) return true
            val prev = fragment.prevChapterIndex
            val current = fragment.currentPageIndex
            return when {
                position <= prev -> current != fragment.nextPageIndex
                position < current -> if (position < (prev + current) / 2) {
                    current != fragment.nextPageIndex
                } else {
                    prev == 1
                }
                else -> prev == 1
            }
        }

        @JvmStatic
        fun reportReadingEvent(fragment: ReaderFragment, duraction: Int) {
            // Sends the duration as a string, together with the current chapter's code and whether
            // its vip field equals 1.
            SensorsAnalytics.trackChapterEvent(
                fragment.getBookId().toString(),
                duraction.toString(),
                fragment.mViewModel.currentChapter().chapterCode,
                fragment.mViewModel.trackBookInfo(),
                fragment.mViewModel.trackChapterInfo(),
                fragment.mViewModel.currentChapter().vip == 1,
            )
        }

        @JvmStatic
        fun setPanelsVisible(fragment: ReaderFragment, visible: Boolean) {
            fragment.binding.apply {
                positionPointerBottom.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                positionPointerTop.visibility = if (!visible) View.VISIBLE else View.INVISIBLE
            }
        }

        @JvmStatic
        fun updateTopComments(
            fragment: ReaderFragment,
            result: Pair<Int, List<Comment>>,
        ) {
            // At most the first two comments are drawn. For replies, the shown like count is
            // raised to at least 1, so a reply with 0 likes shows "1"; other comments show their
            // count as is.
            val comments = if (result.second.size > 2) result.second.subList(0, 2) else result.second
            val drawables = comments.map { comment ->
                val likeCount = if (comment.isReplyTo()) {
                    if (comment.likeCount >= 1) comment.likeCount else 1
                } else {
                    comment.likeCount
                }
                // createTime is multiplied by 1000 to turn seconds into milliseconds for the
                // relative time, and each entry starts with the default avatar drawable.
                DrawableComment(
                    comment.isReplyTo(),
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_default_account_avatar)!!,
                    comment.nickName,
                    comment.content,
                    TimeUtils.getRelativeTime(comment.createTime * 1000L, fragment.requireContext()),
                    likeCount.toString(),
                    comment.avatar,
                )
            }
            // The comments are set with placeholder avatars first so they draw at once. Each
            // avatar then loads asynchronously, cropped to a circle, into a target keyed by
            // result.first and the comment's index, falling back to the default avatar on error.
            fragment.binding.readerPageView.setEndComments(Pair(result.first, drawables))
            drawables.forEachIndexed { index, comment ->
                Glide
                    .with(fragment)
                    .load(comment.avatarUrl)
                    .apply(
                        RequestOptions.bitmapTransform(CircleCrop()),
                    )
                    .error(R.drawable.ic_default_account_avatar)
                    .into(
                        AvatarImageTarget(fragment, result.first, index, comment),
                    )
            }
        }

        @JvmStatic
        fun updateCommentCounts(
            fragment: ReaderFragment,
            result: Pair<Int, Map<String, Int>>,
        ) {
            // Passes the pair unchanged to the page view.
            fragment.binding.readerPageView.setParagraphComments(result)
        }

        @JvmStatic
        fun showPopupTooltip(
            fragment: ReaderFragment,
            isTop: Boolean,
            view: Float,
            y: Float,
            resId: Int,
        ) {
            // The layer has no target view and is placed by absolute pixel offsets taken from view
            // and y; isTop picks between the two tooltip layouts. It is stored in tooltipPopup
            // before showing, so other code can reach the open tooltip.
            val layer = TooltipLayer(fragment.requireContext())
            layer.targetView = null
            layer.offsetX(view, TypedValue.COMPLEX_UNIT_PX)
            layer.offsetY(y, TypedValue.COMPLEX_UNIT_PX)
            layer.contentView(if (isTop) R.layout.layout_reader_popup_tooltip else R.layout.layout_reader_popup_tooltip_bottom)
            layer.animStyle(AnimStyle.ALPHA)
            layer.onBindClick(PopupClickBinder(fragment, resId, 1))
            layer.addOnDismissListener(ReaderLayerListener(fragment))
            fragment.tooltipPopup = layer
            layer.show()
        }
    }

    /** The members ReaderCallbacks and the reader's handlers name differently. */
    @get:JvmName("viewModelValue")
    val viewModel: BookReaderViewModel get() = mViewModel
    /**
     * The distinct JVM getter names avoid a signature clash with the getViewModel, getReaderLayout
     * and getBookId functions above, which properties named viewModel, readerLayout and bookId
     * would otherwise generate.
     */
    @get:JvmName("readerLayoutValue")
    val readerLayout: PageLayout get() = mLayout
    @get:JvmName("bookIdValue")
    val bookId: Int get() = mBookId
    var hasShownPage = false
    var hasReportedProgress = false
    var controlsShown = false
    var isFirstPage = false
    var keepActivityOnExit = false
    var stayOnCancel = false
    /**
     * Both getters use !!, so they throw if read before onViewCreated has assigned the helpers.
     */
    val mBookmarkStateHelper: StatusLayoutLifecycleObserver get() = bookmarkStateHelper!!
    val mBookIndexStateHelper: StatusLayoutLifecycleObserver get() = catalogStateHelper!!

    fun showLoading(show: Boolean) = setLoadingShown(show)

    fun viewPosition(chapterId: Int): Int = findChapterPosition(chapterId)

    /** The report view model as the lazy value the read timer reads. */
    val reportViewModel get() = lazyOf(mReportViewModel)
}
