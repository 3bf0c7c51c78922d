/*
 * Shows the rewards mission page, a RecyclerView driven by MissionController that lists check-in,
 * daily, one-time and point-wall missions built from MissionViewModel results. onViewCreated
 * connects the controller's click listeners to view-model inputs and subscribes to six view-model
 * streams on the main thread. All of those subscriptions live in disposables5, which onDestroyView
 * clears along with the offer-wall placements. Actions that need a bookshelf count above zero
 * otherwise open a login screen with request code 111, and a RESULT_OK for that code reloads the
 * page. Leaving the page for a mission sets adStartTime, pendingAdMission or needsReload, and
 * onResume reads these to report a finished mission or reload the page, then resets adStartTime.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import ads.AdClickListener
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import com.elritix.data.drawer.cache.LoginIntentFactory as IntentFactory
import config.AdConfig
import net.lorrefen.foxnovel.ads.LoadingState
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import layouts.MissionFragmentBinding
import app.feedback.data.MissionDaily
import app.feedback.data.MissionInfo
import app.feedback.data.MissionPointWall
import net.lorrefen.foxnovel.AdBaseFragment
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.rewards.mission.data.BookSer
import net.lorrefen.foxnovel.app.rewards.mission.data.DialogRecommendBannerSer
import net.lorrefen.foxnovel.app.rewards.mission.data.DialogRecommendSer
import net.lorrefen.foxnovel.app.rewards.mission.data.StoreRecommendSer
import net.lorrefen.foxnovel.view.LoadingDialog
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.reward.UserEarnedRewardDialog
import deeplink.DeepLinkHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import app.viewmodel.ViewModelFactory

/**
 * 任务列表Fragment
 *
 */
class MissionFragment : AdBaseFragment<MissionFragmentBinding>(), ScreenAutoTracker {
    /**
     * Assigned in onViewCreated, so it must not be touched before the view exists. It switches the
     * status layout between loading, content and error, and its retry action reloads the page. It
     * is also exposed read-only as mStateHelper.
     */
    private lateinit var stateHelper: StatusLayoutLifecycleObserver
    /**
     * Blocking progress dialog for check-in, reward claims and timed URL missions. It is dismissed
     * by the check-in and share stream handlers and again in onResume.
     */
    private lateinit var dialog: LoadingDialog
    /**
     * Overwritten from checkIn.vouchers on every successful page load. When a check-in succeeds it
     * is captured as premium and passed to the success dialog and analytics.
     */
    var vouchers = 0
    /**
     * Set after a daily mission action leaves the page. onResume consumes it once and reloads only
     * when no URL mission was being timed.
     */
    private var needsReload = false
    private lateinit var controller: MissionController
    private val disposables5 = CompositeDisposable()
    /**
     * Set true when a point-wall tap had to request content first, and set false when ready
     * content was shown at once.
     */
    var offerWallPending = false

    /**
     * Keyed by placementName. It is filled in onViewCreated, looked up by the point-wall listener,
     * and emptied in onDestroyView.
     */
    private val placements = mutableMapOf<String, TJPlacement>()

    /**
     * Created lazily on first access and scoped to this fragment, so it outlives view recreation.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(29)
        )[MissionViewModel::class.java]
    }

    /**
     * Computed once per fragment instance, even when the view is recreated. It takes the first
     * push group of type 10 and keeps only its items of type 1. The result is null when
     * pushHelper, groups or a matching group is missing.
     */
    private val pointWallData: List<MissionPointWall>? by lazy {
        (requireContext().applicationContext as FoxnovelApp).pushHelper?.groups?.firstOrNull {
            it.type == 10
        }?.items?.filter {
            it.type == 1
        }
    }

    /**
     * The single page key returned here is the same "lottery" key that onAdConfigsLoaded and
     * onAdStateChanged filter on.
     */
    override fun createItems(): ArrayList<String> {
        return arrayListOf("lottery")
    }

    /**
     * Builds the daily section from every daily entry, each flagged checkable, followed by the
     * advanced entries whose category is empty. For example, 3 daily entries and 2 advanced
     * entries with one categorised give 4 rows, and only the first 3 are checkable.
     */
    private fun applyMissionData(data: MissionInfo) {
        val list = ArrayList<MissionDaily>().apply {
            // apply returns the same list, so map runs only for its side effect of setting
            // checkable, and the list that map builds is discarded.
            addAll(data.dailyList.apply {
                map { it.checkable = true }
            })

            addAll(data.advancedList.filter { it.category.isEmpty() })
        }

        controller.setDailyList(list)
        controller.setOnceList(data.onceList.filter {
            // 不显示编号为 1008 的任务
            it.code != 1008
        })

        // The point-wall section is left untouched when no point-wall data was found.
        pointWallData?.let { controller.setPointWall(it) }
    }

    override fun getScreenUrl() =
        "lottery"

    /**
     * Reports a single $title property with the same page key used by getScreenUrl.
     */
    override fun getTrackProperties(): JSONObject? {
        return JSONObject().put("\$title", "lottery")
    }

    /**
     * Kept apart from dialog and cancelable by the user. It covers offer-wall content requests and
     * the share-info loading stream.
     */
    val loadingDialog by lazy {
        LoadingDialog(requireContext()).apply {
            setMessage(getString(R.string.loading_message))
            setCancelable(true)
        }
    }
    /**
     * Reward count recorded by onAdRewarded and held until the ad closes.
     */
    private var pendingProgress = 0
    /**
     * Daily mission whose http URL was opened, checked once at the next onResume.
     */
    private var pendingAdMission: MissionDaily? = null
    /**
     * Millisecond timestamp taken when a URL mission was opened; 0 means nothing is being timed.
     * onResume resets it every time.
     */
    private var adStartTime = 0L
    /**
     * The reward dialog appears only if onAdRewarded gave a positive count before the ad closed.
     * Resetting to 0 afterwards means a later close without a reward shows nothing.
     */
    override fun onAdClosed(page: String) {
        super.onAdClosed(page)
        if (pendingProgress > 0) {
            UserEarnedRewardDialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
                voucherCount = pendingProgress
            }.show()
        }
        pendingProgress = 0
    }

    override fun onAdRewarded(count: Int, page: String) {
        pendingProgress = count
    }


    /**
     * Request code 111 is the one every login launch in this class uses. Only RESULT_OK reloads,
     * so a cancelled login leaves the page as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                111 -> {
                    stateHelper.reset()
                    viewModel.loadMissionPage()
                }
            }
        }
    }

    /**
     * clear rather than dispose keeps the composite reusable when the view is created again.
     * pointWallData is lazy and stays cached across this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables5.clear()
        placements.clear()
    }

    override fun onResume() {
        super.onResume()
        // 离开页面足够久后回来，视为任务已完成
        pendingAdMission?.let {
            // Example: with countdownSeconds 30, a return after 31,000 ms passes (31000 > 30000)
            // and reports the mission. A return after 29 s reports nothing, and the mission is
            // still dropped below, so it must be started again.
            if (adStartTime > 0 && System.currentTimeMillis() - adStartTime > it.countdownSeconds * 1000L) {
                // Checkable entries, which are the daily ones, report through finishClaimSubject;
                // all others report through finishMissionSubject.
                if (it.checkable) {
                    viewModel.finishClaimSubject.onNext(it)
                } else {
                    viewModel.finishMissionSubject.onNext(it)
                }
            }
            pendingAdMission = null
        }
        // Closes the dialog shown when a URL mission was opened, since it is still up on return.
        if (dialog.isShowing) dialog.dismiss()
        if (needsReload) {
            needsReload = false
            // The reload runs only when no URL mission was timed during this trip away.
            if (adStartTime == 0L) {
                stateHelper.reset()
                viewModel.loadMissionPage()
            }
        }
        // Reset last because both checks above read it.
        adStartTime = 0L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog = LoadingDialog(requireContext())
        stateHelper = StatusLayoutLifecycleObserver(binding.statusLayout).apply {
            bind(viewLifecycleOwner)
            // Retry from the error view reloads without calling reset first.
            setErrorContent(getString(R.string.error_hint_text_common)) {
                viewModel.loadMissionPage()
            }
        }

        controller = MissionController()
        controller.apply {
            setAdvancedTitle(getString(R.string.mission_advanced_title))
            setDailyTitle(getString(R.string.mission_daily_title))
            setRuleListener { CheckInRulesDialog().show(requireFragmentManager(), null) }

            // The check-in result arrives on checkInSubject, whose handler dismisses the dialog
            // shown here.
            setSignListener {
                if (RepositoryProvider.getBookshelfCount() > 0) {
                    dialog.setMessage(getString(R.string.mission_checking_in))
                    dialog.show()
                    viewModel.checkInAction.onNext(1)
                } else {
                    IntentFactory.loginIntent(requireContext()).run {
                        putExtra("source_page", "lottery")
                        startActivityForResult(this, 111)
                    }
                }
            }

            setOnAdClickedListener(AdClickListener(this@MissionFragment, 25))

            // An unconnected SDK or an unknown placement name gives a toast. Ready content is
            // shown at once; otherwise the loading dialog is shown and content is requested.
            setPointWallListener {
                if (RepositoryProvider.getBookshelfCount() > 0) {
                    val placement = placements[it.placementName]
                    if (!Tapjoy.isConnected() || placement == null) {
                        AppUtils.showToast(requireContext(), getString(R.string.offer_wall_failed))
                    } else {
                        if (placement.isContentAvailable && placement.isContentReady) {
                            offerWallPending = false
                            placement.showContent()
                        } else {
                            loadingDialog.show()
                            offerWallPending = true
                            placement.requestContent()
                        }
                    }
                } else {
                    IntentFactory.loginIntent(requireContext()).run {
                        putExtra("source_page", "lottery")
                        startActivityForResult(this, 111)
                    }
                }
            }

            // Status "hang_in_the_air" runs the mission's action and "receive" claims its reward
            // through missionSubject; any other status does nothing. The action tried first is
            // url, then share, then actionLink, then an implicit intent for action limited to this
            // app's package.
            setDailyListener {
                if (RepositoryProvider.getBookshelfCount() > 0) {
                    val type = it.status
                    val actionLink = it.actionLink
                    val action = it.action
                    val url = it.url
                    if (type == "hang_in_the_air") {
                        try {
                            if (url.isNotEmpty()) {
                                // Timing starts only when the handler reports success, the entry
                                // is checkable and the URL starts with http. Other links open
                                // without being timed.
                                if (DeepLinkHandler().handle(requireContext(), url, "lottery") && it.checkable) {
                                    if (url.startsWith("http")) {
                                        dialog.setMessage(getString(R.string.loading_message))
                                        dialog.show()
                                        adStartTime = System.currentTimeMillis()
                                        pendingAdMission = it
                                    }
                                }
                            } else if ("share" == action) {
                                // 分享
                                viewModel.fetchShareInfo()
                                com.bumptech.glide.EventLoggers.logShareClick()
                            } else if (actionLink.isNotEmpty()) {
                                DeepLinkHandler().handle(requireContext(), actionLink, "lottery")
                            } else {
                                // 按 action 打开应用内页面
                                Intent(action).apply {
                                    setPackage(requireContext().packageName)
                                    requireContext().startActivity(this)
                                }
                            }
                            // Reached after any branch that did not throw, the share branch
                            // included, so the page reloads on the next resume.
                            needsReload = true
                        } catch (e: Exception) {
                            AppUtils.showToast(requireContext(), getString(R.string.error_hint_text_common))
                        }
                    } else if (it.status == "receive") {
                        dialog.setMessage(getString(R.string.mission_claiming_reward))
                        dialog.show()
                        viewModel.missionSubject.onNext(it)
                    }
                } else {
                    IntentFactory.loginIntent(requireContext()).run {
                        putExtra("source_page", "lottery")
                        startActivityForResult(this, 111)
                    }
                }
            }
        }

        binding.recyclerView.apply {
            adapter = controller.adapter
            layoutManager = LinearLayoutManager(this@MissionFragment.context)
            // Item animations are turned off for rows that the controller rebuilds.
            itemAnimator = null
        }
        binding.refreshLayout.setOnRefreshListener(MissionZipRefreshListener(this))

        disposables5.addAll(
            viewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The pull-to-refresh spinner stops on every state, loading included.
                    binding.refreshLayout.isRefreshing = false
                    when (it.state) {
                        SuccessState -> {
                            it.data?.run {
                                // Later read as the premium value when a check-in succeeds.
                                vouchers = checkIn.vouchers.toInt()
                                controller.setCheckIn(checkIn)
                                applyMissionData(missionInfo)
                            }
                            stateHelper.showContent()
                        }
                        LoadingState2 -> {
                            stateHelper.reset()
                        }
                        is ErrorState -> {
                            stateHelper.run {
                                showError()
                                setErrorDesc(
                                    ErrorMessages.errorText(
                                        requireContext(),
                                        it.state.message,
                                        it.state.code
                                    )
                                )
                            }
                        }
                    }
                }
                .subscribe(),

            viewModel.checkInSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    dialog.dismiss()
                    when (it.state) {
                        SuccessState -> {
                            // Captured before the dialog is built, so the dialog and analytics
                            // both show the count from the last page load.
                            val premium = vouchers
                            it.data?.run {
                                CheckInSuccessDialog().apply {
                                    // banner and recommends map to null when absent, and a book
                                    // with no vertical image or trace id gets an empty string
                                    // instead.
                                    arguments = Bundle().apply {
                                        putInt("premium", premium)
                                        putSerializable("data",
                                            DialogRecommendSer(
                                                banner?.run {
                                                    DialogRecommendBannerSer(
                                                        image,
                                                        title,
                                                        link
                                                    )
                                                },
                                                recommends?.run {
                                                    StoreRecommendSer(
                                                        posId,
                                                        books.map {
                                                            BookSer(
                                                                it.id,
                                                                it.name, it.image?.vert ?: "",
                                                                it.traceId ?: ""
                                                            )
                                                        }
                                                    )
                                                }
                                            )
                                        )
                                    }
                                }.show(childFragmentManager, "CheckInSuccessDialog")
                            }
                            // Runs even when the success carries no data, so the check-in row is
                            // marked either way.
                            controller.markChecked()
                            AppUtils.showToast(requireContext(), getString(R.string.welfare_check_in_success_text))
                            SensorsAnalytics.track("check_in") {
                                // Read after markChecked, so the count includes today's check-in.
                                val checkedDays = controller.getCheckedDays()
                                it.put("days", checkedDays)
                                it.put("vouchers", premium)
                            }
                        }

                        is ErrorState -> AppUtils.showToast(
                            requireContext(),
                            ErrorMessages.errorText(
                                requireContext(),
                                it.state.message,
                                it.state.code
                            )
                        )
                    }
                }
                .subscribe(),
            viewModel.shareSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    dialog.dismiss()
                    when (it.state) {
                        SuccessState -> {
                            AppUtils.showToast(requireContext(), getString(R.string.mission_result_success))
                            // Marks the entry finished by its id, or by 0 when the result carries
                            // no data.
                            controller.markFinished(it.data?.id ?: 0)
                        }

                        is ErrorState -> AppUtils.showToast(
                            requireContext(),
                            ErrorMessages.errorText(
                                requireContext(),
                                it.state.message,
                                it.state.code
                            )
                        )
                    }
                }
                .subscribe(),
            viewModel.userSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (it.state) {
                        SuccessState -> {
                            AppUtils.showToast(requireContext(), getString(R.string.mission_rewards_ad_success))
                            // Marks the entry ready by its id, or by 0 when the result carries no
                            // data.
                            controller.markReady(it.data?.id ?: 0)
                        }

                        is ErrorState -> AppUtils.showToast(
                            requireContext(),
                            ErrorMessages.errorText(
                                requireContext(),
                                it.state.message,
                                it.state.code
                            )
                        )
                    }
                }
                .subscribe(),
            viewModel.toastSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Replaces the mission lists in place without changing the status layout.
                    applyMissionData(it)
                }
                .subscribe(),

            viewModel.loadingSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (it.state) {
                        is LoadingState2 -> {
                            loadingDialog.show()
                        }

                        is SuccessState -> {
                            loadingDialog.dismiss()
                            it.data?.apply {
                                // On success the share content is handed to the system share flow,
                                // a finish-benefits work item is queued, and a share event is
                                // tracked.
                                AppUtils.shareContent(
                                    requireContext(),
                                    image,
                                    title,
                                    content,
                                    url
                                )
                                androidx.databinding.WorkManagerHelper.enqueueFinishBenefits()
                                SensorsAnalytics.track("share") {
                                    it.put("share_type", "app")
                                    it.put("share_target", "other")
                                }
                            }
                        }

                        is ErrorState -> {
                            loadingDialog.dismiss()
                            AppUtils.showToast(
                                requireContext(),
                                ErrorMessages.errorText(
                                    requireContext(),
                                    it.state.message,
                                    it.state.code
                                )
                            )
                        }
                    }
                }
                .subscribe()
        )

        // ======积分墙逻辑======

        pointWallData?.forEach{
            // One placement per point-wall item, stored under its name. Content is requested here
            // only if the SDK is already connected; otherwise the first tap gets a toast.
            placements[it.placementName] = Tapjoy.getPlacement(it.placementName, MissionPlacementListener(this))
                .apply {
                    if (Tapjoy.isConnected()) {
                        requestContent()
                    }
                }
        }
    }

    override fun onAdConfigsLoaded(configs: MutableMap<String, AdConfig>) {
        // Only the "lottery" config is passed to the controller; other keys are ignored.
        configs.get("lottery")?.run {
            controller.setAd(this)
        }
    }

    override fun onAdStateChanged(
        page: String,
        loadingState: LoadingState
    ) {
        // State changes for other pages are ignored.
        if (page == "lottery") {
            controller.setAdState(loadingState)
        }
    }

    /**
     * The layout is inflated without attaching it to container, as a fragment view requires.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = MissionFragmentBinding.bind(inflater.inflate(R.layout.mission_frag, container, false))

    /** The state helper under the name the retry listener reads. */
    val mStateHelper get() = stateHelper
}
