/*
 * Shows one rank group's ranking tabs as a strip and, below it, an Epoxy book list for the
 * selected tab that loads more pages as the user scrolls. Tab and book results come from two view
 * model subjects, observed on the main thread. Each result status decides what the status layouts,
 * the swipe-refresh spinner and the controller show. A successful tab load selects a tab and
 * reloads book page 1, and each book result clears the load-more flag that loadRankingList set.
 * Book clicks and exposures go to analytics with the group id and the selected tab's rank id and
 * type.
 */
package net.lorrefen.foxnovel.app.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import app.binding.RankingBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.feedback.data.RankingBook as RankBook
import com.elritix.domain.model.RankingSelect
import com.elritix.domain.model.RankingTab
import app.state.CompleteState as Complete
import app.state.ComponentResource
import app.state.EmptyResourceStatus as Empty
import app.state.ErrorState as Failure
import app.state.LoadingState2 as Loading
import app.state.SuccessState as Success
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData as BookExposureData
import net.lorrefen.foxnovel.app.ranking.RankingRefreshRunnable as RankingRunnable
import net.lorrefen.foxnovel.app.home.SensorsAnalyticsViewModel
import net.lorrefen.foxnovel.app.home.model_helpers.LoadMoreRecyclerViewScrollListener
import net.lorrefen.foxnovel.app.home.tag.TagBookListActivity
import net.lorrefen.foxnovel.app.main.MainViewModel
import net.lorrefen.foxnovel.app.ranking.adapter.RankingTabAdapter
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.viewmodel.ViewModelFactory
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import java.util.concurrent.TimeUnit

class RankingFragment : BaseBindingFragment<RankingBinding>(), ScreenAutoTracker {

    /**
     * Read from the arguments with a default of 0 when the key is absent; it is null only when the
     * fragment has no arguments. Its string form is sent in every analytics event.
     */
    private val _rankGroupId: Int? by lazy { arguments?.getInt("rank_group_id", 0) }

    private val mViewModel: RankingViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(24)
        )[RankingViewModel::class.java]
    }

    /**
     * Scoped to the activity rather than this fragment, so tab clicks and the one-shot tab switch
     * request set elsewhere are read from the same instance.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory(17)
        )[MainViewModel::class.java]
    }

    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(12)
        )[SensorsAnalyticsViewModel::class.java]
    }

    private val mRankingTabAdapter: RankingTabAdapter by lazy { RankingTabAdapter() }

    /**
     * Both helpers are assigned in onViewCreated: this one covers the tab strip area and
     * mBookStateHelper covers the book list.
     */
    private lateinit var mStateHelper: StatusLayoutLifecycleObserver
    private lateinit var mBookStateHelper: StatusLayoutLifecycleObserver

    lateinit var mController: RankingController
    lateinit var modelBuildListener: RankingModelBuildListener

    /**
     * Assigned in onViewCreated before the subjects are subscribed, which matters because
     * setBookListData touches it on the first emission.
     */
    private lateinit var loadMoreListener: LoadMoreRecyclerViewScrollListener

    val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    /**
     * Exposed through refreshTask so listener classes that only receive this fragment can run it.
     */
    private val runnable by lazy { RankingRunnable(this) }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RankingBinding {
        return RankingBinding.bind(inflater.inflate(R.layout.ranking_frag, parent, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mController = RankingController().apply {
            // Type 1 opens the reader for a book, 26 opens a tag list using the string payload, 28
            // reloads the first page; other types are ignored. A null position is reported as 0.
            setEpoxyOnItemClickListener { type, data, _, position ->
                when (type) {
                    1 -> {
                        val book = data as RankBook
                        ReaderActivity.start(requireContext(), book.bookId, source = "ranking")
                        SensorsAnalytics.bookClick(
                            position ?: 0,
                            position ?: 0,
                            null,
                            "ranking",
                            _rankGroupId.toString(),
                            book.bookId.toString(),
                            mRankingTabAdapter.getSelectedItem().rankId.toString(),
                            mRankingTabAdapter.getSelectedItem().rankType,
                            book.recId,
                            book.traceId
                        )
                    }
                    26 -> TagBookListActivity.start(requireContext(), data as String)
                    28 -> loadRankingList(1)
                }
            }
            // Called both when a book item appears and when it disappears, so the view model
            // receives the visible flag with the same exposure data.
            setBookItemVisibleChangeListener { book, visible, position ->
                saViewModel.logBookExposure(
                    visible,
                    "ranking",
                    BookExposureData(
                        book.bookId.toString(),
                        position,
                        position,
                        null,
                        null,
                        _rankGroupId.toString(),
                        mRankingTabAdapter.getSelectedItem().rankId.toString(),
                        mRankingTabAdapter.getSelectedItem().rankType,
                        book.recId,
                        book.traceId
                    )
                )
            }
        }

        // The listener gets this fragment and reads state through the public getters at the end of
        // the class.
        modelBuildListener = RankingModelBuildListener(this)
        mController.addModelBuildListener(modelBuildListener)

        mStateHelper = StatusLayoutLifecycleObserver(binding.rankingTabState).apply {
            showEmptyWithImage(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                View.OnClickListener { mViewModel.loadTabsFromServer() })
            bind(viewLifecycleOwner)
        }

        binding.rankingTabList.adapter = mRankingTabAdapter

        // A book counts as partially seen only once 75 percent of its view is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75

        mBookStateHelper = StatusLayoutLifecycleObserver(binding.rankingFragmentState)
            .apply {
                showEmptyWithImage(
                    R.drawable.img_list_empty_state,
                    getString(R.string.there_is_nothing)
                )
                showErrorWithRetry(
                    getString(R.string.something_went_wrong),
                    View.OnClickListener {
                        loadRankingList(1)
                    })
                bind(viewLifecycleOwner)
            }

        binding.rankingFragmentList.run {
            // With no item animator, list changes are drawn without animation.
            this.itemAnimator = null
            adapter = mController.adapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SpacingItemDecoration(13))
            (layoutManager ?: GridLayoutManager(requireContext(), 6)).apply {
                // The list's layout manager is given to the load-more listener, which is
                // registered as a scroll listener to request the next page.
                loadMoreListener = RankingLoadMoreListener(
                    this@RankingFragment,
                    this,
                ).apply {
                    addOnScrollListener(this)
                }
            }
        }
        // A tap marks the new tab, redraws the whole strip and restarts the book list at page 1.
        mRankingTabAdapter.setOnItemClickListener { _, _, position ->
            mRankingTabAdapter.selectedPosition = position
            mRankingTabAdapter.notifyDataSetChanged()
            loadRankingList(1)
        }
        // Pull-to-refresh reloads the tabs, not only the books; a successful tab result then
        // reloads page 1 and clears the spinner.
        binding.rankingFragmentRefresh.setOnRefreshListener {
            mViewModel.loadTabsFromServer()
        }

        disposables.add(
            mViewModel.tabsSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::setTabData)
        )
        disposables.add(
            mViewModel.booksSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::setBookListData)
        )
        // throttleFirst lets the first click through and drops further clicks for one second, so
        // repeated taps cause at most one scroll per second.
        disposables.add(
            mainViewModel.tabClicks()
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Scroll the list back to the top when the ranking tab is clicked again
                    if (it == 2) {
                        binding.rankingFragmentList.scrollToPosition(0)
                    }
                }
                .subscribe()
        )
    }

    /**
     * On success, keeps only the tab whose rankGroupId equals this fragment's group id. If none
     * matches, only the spinner is stopped and nothing is shown. Null data returns before the
     * spinner is touched.
     */
    private fun setTabData(resource: ComponentResource<List<RankingTab>>) {
        when (val status = resource.status) {
            Loading -> mStateHelper.showLoading()
            Success -> {
                val tabs = resource.data ?: return
                val tab = tabs.firstOrNull { it.rankGroupId == _rankGroupId } ?: run {
                    binding.rankingFragmentRefresh.isRefreshing = false
                    return
                }
                val rankingSelectList = tab.rankingSelectList
                mRankingTabAdapter.setNewData(rankingSelectList)
                if (mainViewModel.needSwitchRankTab) {
                    // Preselect the tab requested from the main screen, falling back to the first one
                    mRankingTabAdapter.selectedPosition = maxOf(
                        rankingSelectList.indexOfFirst { select: RankingSelect ->
                            select.rankId == mainViewModel.targetRankId
                        },
                        0
                    )
                    // Both values are reset so the preselection applies once. For example, target
                    // rank id 7 found at index 2 selects position 2; if not found, indexOfFirst
                    // gives -1 and maxOf falls back to 0.
                    mainViewModel.needSwitchRankTab = false
                    mainViewModel.targetRankId = 0
                }
                mStateHelper.showContent()
                // The refresh spinner is left running here; the book list result that follows
                // stops it.
                loadRankingList(1)
            }
            Empty -> {
                binding.rankingFragmentRefresh.isRefreshing = false
                mStateHelper.showEmpty()
            }
            is Failure -> {
                binding.rankingFragmentRefresh.isRefreshing = false
                val message = ErrorMessages.errorText(requireContext(), status.desc, status.code)
                // The full-screen error with retry appears only when the book list is empty;
                // otherwise a toast keeps the books already shown.
                if (mController.adapter.itemCount == 0) {
                    mStateHelper.setErrorMessage(message)
                    mStateHelper.showError()
                } else {
                    ToastUtil.show(requireContext(), message)
                }
            }
            else -> {
            }
        }
    }

    private fun setBookListData(resource: ComponentResource<List<RankBook>>) {
        // Cleared on every emission, whatever its status, so the scroll listener may ask for
        // another page.
        loadMoreListener.setIsLoadMore(false)
        when (val status = resource.status) {
            Loading -> {
                // During a pull refresh the spinner already shows progress, so the full loading
                // layout is skipped.
                if (!binding.rankingFragmentRefresh.isRefreshing) {
                    mBookStateHelper.showLoading()
                }
            }
            Success -> {
                binding.rankingFragmentRefresh.isRefreshing = false
                val books = resource.data
                // The page number comes from the view model. Page 1 also clears the empty view,
                // scrolls back to the top and shows content. On later pages, null data means no
                // further pages.
                if (mViewModel.page == 1) {
                    if (books != null) {
                        mController.resetLoadMoreState()
                        mController.setShowEmpty(false)
                        mController.setData(mRankingTabAdapter.getSelectedItem().rankId, books)
                        binding.rankingFragmentList.scrollToPosition(0)
                        mBookStateHelper.showContent()
                    }
                } else {
                    if (books != null) {
                        mController.resetLoadMoreState()
                        mController.setData(mRankingTabAdapter.getSelectedItem().rankId, books)
                    } else {
                        loadMoreListener.setHasMoreData(false)
                    }
                }
            }
            // Shows the end-of-list footer and stops further page requests.
            Complete -> {
                mController.showLoadMoreEnded()
                loadMoreListener.setHasMoreData(false)
            }
            Empty -> {
                binding.rankingFragmentRefresh.isRefreshing = false
                mController.resetLoadMoreState()
                mController.setShowEmpty(true)
                mController.setData(mRankingTabAdapter.getSelectedItem().rankId, emptyList())
                mBookStateHelper.showContent()
            }
            is Failure -> {
                binding.rankingFragmentRefresh.isRefreshing = false
                // A first-page failure shows a toast plus the error layout, whose retry reloads
                // page 1. A later page shows a failed footer in the list instead. Either way
                // paging stops.
                if (mViewModel.page == 1) {
                    val message = ErrorMessages.errorText(requireContext(), status.desc, status.code)
                    ToastUtil.show(requireContext(), message)
                    mBookStateHelper.showError()
                } else {
                    mController.showLoadMoreFailed()
                }
                loadMoreListener.setHasMoreData(false)
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Visibility is tracked only while resumed. doOnPreDraw asks for a check before the next
        // draw, so items already on screen are reported without scrolling.
        epoxyVisibilityTracker.attach(binding.rankingFragmentList)
        binding.root.doOnPreDraw {
            epoxyVisibilityTracker.requestVisibilityCheck()
        }
    }

    override fun onPause() {
        super.onPause()
        epoxyVisibilityTracker.detach(binding.rankingFragmentList)
    }

    /**
     * Marks a load in progress so the scroll listener does not request again until setBookListData
     * clears it. Page 1 re-enables paging; later pages show a loading footer. A request is sent
     * only when tabs exist, and it uses the selected tab's rank id.
     */
    fun loadRankingList(page: Int) {
        loadMoreListener.setIsLoadMore(true)
        if (page == 1) {
            loadMoreListener.setHasMoreData(true)
        } else {
            mController.showLoadMore()
        }
        if (mRankingTabAdapter.data.isNotEmpty()) {
            mViewModel.requestRankingList(
                mRankingTabAdapter.getSelectedItem().rankId,
                page
            )
        }
    }

    /** The parts the listeners of this screen read: the view model, the tab adapter and the visibility refresh. */
    val viewModel: RankingViewModel get() = mViewModel
    val rankingTabAdapter: RankingTabAdapter get() = mRankingTabAdapter
    val refreshTask: Runnable get() = runnable

    /**
     * Screen name reported through ScreenAutoTracker for automatic page tracking.
     */
    override fun getScreenUrl(): String {
        return "main_ranking"

    }

    override fun getTrackProperties(): JSONObject {
        // The dollar sign is escaped, so the property key is the literal text $title.
        return JSONObject().put("\$title", "main_ranking")

    }
}
