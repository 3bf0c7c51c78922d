/*
 * Shows the store's home page and keeps it in step with HomeViewModel. onViewCreated sets up the
 * state layout, pull to refresh, the Epoxy controller, the twelve-span grid and the scroll
 * listener, then calls subscribe. The controller's visibility callbacks feed the analytics view
 * model's show timers. The controller and the scroll listener must exist before subscribe, because
 * its handlers use them. Results reach the main thread from three view-model streams (the
 * sections, the tag books and the guess-list pages) and from one activity-wide stream that scrolls
 * the list back to the top.
 */
package net.lorrefen.foxnovel.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.ErrorMessages
import app.binding.HomePageBinding
import app.feedback.data.SearchBook
import app.feedback.data.StoreRecommend
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import app.viewmodel.ViewModelFactory
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.elritix.domain.model.State
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.app.main.MainViewModel
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver

/**
 * The store's first tab: the recommend sections, the tag books of the tag sections and the
 * endless guess list below them, with pull to refresh.
 */
class HomeFragment : BaseBindingFragment<HomePageBinding>() {

    /**
     * Passed to the controller and to every analytics timer call, so all events from this page
     * carry the same page name.
     */
    private val pageName = "home"

    /**
     * The getter is renamed because its default JVM name, getHomeViewModel, would clash with the
     * function of that name below.
     */
    @get:JvmName("homeViewModelLazy")
    val homeViewModel: HomeViewModel by lazy {
        // Type 7 builds the HomeViewModel; 1 is the store's data mode.
        ViewModelProvider(this, BookDetailViewModelFactory(1, 7))[HomeViewModel::class.java]
    }

    /**
     * Both aliases return the one lazily built instance, so every name reaches the same view
     * model.
     */
    val viewModel: HomeViewModel get() = homeViewModel

    fun getHomeViewModel(): HomeViewModel = homeViewModel

    /**
     * Scoped to the activity, so the activity and its other fragments share it; only its
     * hideObservable is read here.
     */
    private val mainViewModel by activityViewModels<MainViewModel> { ViewModelFactory(17) }

    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        // Scoped to this fragment; here it only receives the start and cancel calls of the show
        // timers.
        ViewModelProvider(this, ViewModelFactory(12))[SensorsAnalyticsViewModel::class.java]
    }

    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    lateinit var homeController: HomeController
    lateinit var loadMoreListener: HomeScrollListener
    val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    val modelBuildListener by lazy { HomeFragment_Refactor_Point1(this) }
    /**
     * Holds the Lazy object itself rather than delegating to it, so readers go through value,
     * which builds the runnable on first read.
     */
    val refreshRunnable = lazy { HomeModelBuildRunnable(this) }

    /** Whether the app may post notifications; the activity center opens only then. */
    val notificationEnabled: Boolean
        get() = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding =
        HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStateHelper = StatusLayoutLifecycleObserver(binding.stateLayout)
        mStateHelper.bind(viewLifecycleOwner)
        mStateHelper.showEmptyWithImage(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        mStateHelper.showErrorWithRetry(getString(R.string.something_went_wrong), HomeFragmentClickListener(this, 0))
        binding.refreshLayout.setScollUpChild(binding.homePageList)
        binding.refreshLayout.setOnRefreshListener(HomeRxAdapter(this, 0))
        // Epoxy counts a row as partially impressed once at least 75 percent of it is visible.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75

        homeController = HomeController(pageName)
        homeController.setOnEpoxyItemClickedListener(HomeItemClickListener(this))
        homeController.setOnBookItemVisibleChangeListener { visible, sensorData ->
            saViewModel.startOrCancelBookShowTimer(visible, pageName, sensorData)
        }
        homeController.setOnBookItemFullVisibleChangeListener { recommendId, visible, index ->
            saViewModel.startRecommendShowTimer(recommendId, index, pageName, visible)
        }
        // A null eventId is sent as an empty string.
        homeController.setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, visible, eventId, groupId ->
            saViewModel.startBannerShowTimer(bannerType, bannerId, bannerPosition, visible, eventId.orEmpty(), groupId)
        }
        homeController.setOnTopTagBookItemVisibleChangeListener { visible, bookId, tag, traceId, recommendId ->
            saViewModel.startOrCancelTopTagBookShowTimer(pageName, bookId, tag, visible, traceId, recommendId)
        }
        // Added before the adapter is set, so even the first model build reaches the listener.
        homeController.addModelBuildListener(modelBuildListener)
        binding.homePageList.apply {
            itemAnimator = null
            // Twelve spans; the controller's lookup decides how many each model takes.
            layoutManager = GridLayoutManager(requireContext(), 12).apply {
                spanSizeLookup = homeController.spanSizeLookup
            }
            setAdapter(homeController.adapter)
            addItemDecoration(SpacingItemDecoration(2))
        }
        // Built after the layout manager is set, since the !! would throw on null, and before
        // subscribe, whose guess-list handler calls it.
        loadMoreListener = HomeScrollListener(this, binding.homePageList.layoutManager!!)
        binding.homePageList.addOnScrollListener(loadMoreListener)
        subscribe()
    }

    private fun subscribe() {
        // hide() keeps the subscriber from reaching the subject itself; observeOn runs every
        // handler on the main thread, where views may be touched.
        disposables.add(homeViewModel.homeDataSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { res ->
            res as app.state.ComponentResource<*>
            val state = res.state
            when {
                state == SuccessState -> {
                    binding.refreshLayout.isRefreshing = false
                    @Suppress("UNCHECKED_CAST")
                    val list = (res.data as? List<StoreRecommend>).orEmpty()
                    // The view model's items mirror the page, so a ranking switch edits what is shown.
                    if (list !== homeViewModel.items) {
                        homeViewModel.items.clear()
                        homeViewModel.items.addAll(list)
                    }
                    // With no sections the page starts straight on the guess list; otherwise the
                    // controller rebuilds from the sections.
                    if (list.isEmpty()) loadMoreRecommends() else homeController.setHomePage(list)
                    mStateHelper.showContent()
                }
                state == LoadingState2 -> mStateHelper.reset()
                state is ErrorState -> {
                    binding.refreshLayout.isRefreshing = false
                    val errorMsg = ErrorMessages.errorText(requireContext(), state.message, state.code)
                    // The full-screen error only replaces an empty page; otherwise a toast.
                    if (homeController.adapter.itemCount == 0) {
                        mStateHelper.setErrorDesc(errorMsg)
                        mStateHelper.showError()
                    } else {
                        AppUtils.toast(requireContext(), errorMsg)
                    }
                }
            }
        })
        disposables.add(homeViewModel.tagBooksSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { res ->
            res as app.state.ComponentResource<*>
            val state = res.state
            @Suppress("UNCHECKED_CAST")
            when {
                // Every state is passed on with the view model's current pageIndex; the error and
                // loading states carry an empty list.
                state == SuccessState ->
                    homeController.refreshTopTagBooks(State.SUCCESS, homeViewModel.pageIndex, (res.data as? List<SearchBook>).orEmpty())
                state is ErrorState -> homeController.refreshTopTagBooks(State.ERROR, homeViewModel.pageIndex, mutableListOf())
                state == LoadingState2 -> homeController.refreshTopTagBooks(State.LOADING, homeViewModel.pageIndex, mutableListOf())
            }
        })
        disposables.add(homeViewModel.moreRecommendsSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { res ->
            loadMoreListener.setIsLoadMore(false)
            val state = res.state
            when {
                state == SuccessState -> homeController.addMoreBooks(res.data.orEmpty(), getString(R.string.home_guess_title))
                state == EmptyResourceStatus -> {
                    // The end of the guess list: scrolling asks for nothing more.
                    loadMoreListener.setHasMoreData(false)
                    homeController.showLoadMoreEnded()
                }
                // hasMoreData stays true on failure, so more scrolling near the end retries the
                // same page.
                state is ErrorState -> homeController.showLoadMoreFailed()
            }
        })
        // Only the value 1 counts. After a one-second delay, which Rx runs on its computation
        // scheduler, the list jumps back to its first row on the main thread.
        disposables.add(mainViewModel.hideObservable
            .filter { it == 1 }
            .delay(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.homePageList.scrollToPosition(0) })
    }

    /** The next guess-list page, after the books already shown. */
    fun loadMoreRecommends() {
        // The flag is set before the request, so scroll events that arrive while it runs do not
        // ask for the same page again.
        loadMoreListener.setIsLoadMore(true)
        homeController.showLoadMore()
        // The number of guess books already shown is the offset: with 20 shown, the next page
        // starts after the twentieth.
        homeViewModel.requestMoreRecommends(homeController.moreBooksSize)
    }

    override fun onResume() {
        super.onResume()
        // Attached only while resumed; onPause detaches it, so a hidden page counts no
        // impressions.
        epoxyVisibilityTracker.attach(binding.homePageList)
        // Once laid out, the visible rows report their impressions.
        binding.root.doOnPreDraw { binding.homePageList.post(HomeRefreshTask(binding.rootView, this)) }
    }

    override fun onPause() {
        super.onPause()
        epoxyVisibilityTracker.detach(binding.homePageList)
    }

    override fun onDestroyView() {
        // The adapter is taken off the list before the view goes away, because the controller, and
        // with it its adapter, lives as long as the fragment.
        binding.homePageList.setAdapter(null)
        super.onDestroyView()
        // The controller's listeners capture this fragment and its view models, so they are
        // dropped once the view is gone.
        homeController.setOnBannerVisibleChangeListener(null)
        homeController.setOnBookItemFullVisibleChangeListener(null)
        homeController.setOnBookItemVisibleChangeListener(null)
        homeController.setOnEpoxyItemClickedListener(null)
        homeController.setOnTopTagBookItemVisibleChangeListener(null)
    }
}
