/*
 * Shows one channel's feed as a 12-span grid built by an Epoxy HomeController, with
 * pull-to-refresh, endless load-more and impression analytics. onViewCreated sets up the status
 * layout, the controller and its callbacks, the grid and the load-more scroll listener. onLazyLoad
 * then subscribes to the view model's subjects on the main thread and sends each result to the
 * controller, the status layout or a toast. Those handlers use binding, mStateHelper,
 * exclusiveController and loadMoreListener, so onViewCreated must have run before any result
 * arrives. onResume and onPause attach and detach the visibility tracker, and onDestroyView
 * removes the list's listeners, adapter and controller callbacks.
 */
package net.lorrefen.foxnovel.app.exclusive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import app.binding.HomePageBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.domain.model.State
import app.viewmodel.ViewModelFactory
import group.deny.app.util.AppUtils
import java.util.concurrent.TimeUnit
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.HomeController
import net.lorrefen.foxnovel.app.home.SensorsAnalyticsViewModel
import net.lorrefen.foxnovel.app.main.MainViewModel
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers

class ExclusiveFragment : BaseBindingFragment<HomePageBinding>(), ScreenAutoTracker {
    /**
     * Empty string when the argument is missing; it is passed to the view model factory.
     */
    private val channelId by lazy { arguments?.getString("channel_id") ?: "" }
    /**
     * Prefixed for analytics: a channel_name of "Romance" gives "channel_Romance", and a missing
     * one gives "channel_". It serves as the controller's name, the screen URL, the page title and
     * the key for every show timer.
     */
    private val channelName by lazy { "channel_${arguments?.getString("channel_name") ?: ""}" }

    private lateinit var mStateHelper: StatusLayoutLifecycleObserver

    /**
     * Built by a factory that receives channelId and scoped to this fragment, so it is created on
     * first use.
     */
    private val mViewModel: ExclusiveViewModel by lazy {
        ViewModelProvider(this, ExclusiveViewModelFactory(channelId))[ExclusiveViewModel::class.java]
    }

    /**
     * Scoped to the host activity, so it is shared with the activity and its other fragments.
     */
    private val mainViewModel by activityViewModels<MainViewModel> {
        ViewModelFactory(17)
    }

    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(12))[SensorsAnalyticsViewModel::class.java]
    }

    /**
     * Watches the list only between onResume and onPause.
     */
    val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    val runnable by lazy { ExclusiveRunnable(this) }

    lateinit var exclusiveController: HomeController

    lateinit var modelBuildListener: ModelBuildFinishedListener

    private lateinit var loadMoreListener: ExclusiveLoadMoreListener

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding {
        return HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))
    }

    /**
     * Every subscription goes into disposables, so none is held by itself.
     */
    override fun onLazyLoad() {
        disposables.add(
            mViewModel.loadMoreSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { res ->
                    val state = res.state
                    // Errors from loadMoreSubject only produce a toast; other states from it are
                    // ignored here.
                    if (state is ErrorState) {
                        val errorMsg = ErrorMessages.errorText(
                            requireContext(),
                            state.message,
                            state.code
                        )
                        AppUtils.toast(requireContext(), errorMsg)
                    }
                }
        )

        disposables.add(
            mViewModel.tagBooksSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { res ->
                    val state = res.state
                    // res.data must be non-null on success, and any item that is not a SearchBook
                    // is dropped. The page comes from the view model, where requestTagBooks stored
                    // the section position.
                    if (state == SuccessState) {
                        exclusiveController.refreshTopTagBooks(
                            State.SUCCESS,
                            mViewModel.page,
                            res.data!!.filterIsInstance<app.feedback.data.SearchBook>()
                        )
                    } else if (state is ErrorState) {
                        // Error and loading pass an empty list so the controller can show that
                        // state for the same page.
                        exclusiveController.refreshTopTagBooks(
                            State.ERROR,
                            mViewModel.page,
                            mutableListOf()
                        )
                    } else if (state == LoadingState2) {
                        exclusiveController.refreshTopTagBooks(
                            State.LOADING,
                            mViewModel.page,
                            mutableListOf()
                        )
                    }
                }
                .subscribe()
        )

        disposables.add(
            mViewModel.homeSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { res ->
                    val state = res.state
                    if (state == SuccessState) {
                        binding.refreshLayout.isRefreshing = false
                        val data = res.data
                        // A success with null data stops the spinner but leaves the status layout
                        // as it was.
                        data?.let {
                            if (it.isEmpty()) {
                                // An empty home page starts load-more at once, so the user sees
                                // appended recommendations instead of an empty page.
                                loadMoreRecommends()
                            } else {
                                exclusiveController.setHomePage(it.filterIsInstance<app.feedback.data.StoreRecommend>())
                            }
                            mStateHelper.showContent()
                        }
                    } else if (state == LoadingState2) {
                        // Loading only resets the status layout; the refresh spinner is left to
                        // the refresh layout.
                        mStateHelper.reset()
                    } else if (state is ErrorState) {
                        binding.refreshLayout.isRefreshing = false
                        val errorMsg = ErrorMessages.errorText(
                            requireContext(),
                            state.message,
                            state.code
                        )

                        // A full-screen error with retry appears only when the list shows nothing.
                        // Otherwise the existing content stays and a toast reports the error.
                        if (exclusiveController.adapter.itemCount == 0) {
                            mStateHelper.setErrorDesc(errorMsg)
                            mStateHelper.showError()
                        } else {
                            AppUtils.toast(requireContext(), errorMsg)
                        }
                    }
                }
                .subscribe()
        )

        disposables.add(
            mViewModel.refreshSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { res ->
                    loadMoreListener.setIsLoadMore(false)
                    val state = res.state
                    if (state == SuccessState) {
                        val result = res.data
                        if (result != null) {
                            exclusiveController.addMoreBooks(result.books, result.total)
                        }
                    } else if (state == EmptyResourceStatus) {
                        // EmptyResourceStatus means no more books, so the listener stops asking
                        // and the controller shows the end footer.
                        loadMoreListener.setHasMoreData(false)
                        exclusiveController.showLoadMoreEnded()
                    } else if (state is ErrorState) {
                        exclusiveController.showLoadMoreFailed()
                    }
                }
                .subscribe()
        )

        // When the activity emits 1, the list jumps to the top after a 1000 ms delay; other values
        // are ignored.
        disposables.add(
            mainViewModel.hideObservable
                .filter { it == 1 }
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { binding.homePageList.scrollToPosition(0) }
                .subscribe()
        )
    }

    fun loadMoreRecommends() {
        // The listener is marked busy before the request so scrolling does not send a second one.
        // The controller's current moreBooksSize is passed to the view model as the count of books
        // already shown.
        loadMoreListener.setIsLoadMore(true)
        exclusiveController.showLoadMore()
        mViewModel.requestMoreRecommends(exclusiveController.moreBooksSize)
    }

    override fun onPause() {
        super.onPause()
        epoxyVisibilityTracker.detach(binding.homePageList)
    }

    override fun onResume() {
        super.onResume()
        // Hides the host activity's home_page_rewards view whenever this page resumes; nothing
        // here shows it again.
        activity?.findViewById<View>(R.id.home_page_rewards)?.visibility = View.GONE
        epoxyVisibilityTracker.attach(binding.homePageList)
        // Waits for the first pre-draw so the runnable is posted only after the list has been laid
        // out.
        binding.root.doOnPreDraw {
            binding.homePageList.post(runnable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStateHelper = StatusLayoutLifecycleObserver(binding.stateLayout)
        mStateHelper.bind(viewLifecycleOwner)
        // The empty and error views are set up here; retry calls initLoad(true), while
        // pull-to-refresh calls initLoad(false).
        mStateHelper.showEmptyWithImage(
            R.drawable.img_list_empty_state,
            getString(R.string.there_is_nothing)
        )
        mStateHelper.showErrorWithRetry(
            getString(R.string.something_went_wrong),
            View.OnClickListener { mViewModel.initLoad(true) })

        // Lets the refresh layout check whether the list can still scroll up before it starts a
        // refresh.
        binding.refreshLayout.setScollUpChild(binding.homePageList)
        // An item counts as partially seen once 75% of it is visible, and this drives the
        // show-timer callbacks.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75

        exclusiveController = HomeController(channelName)
        exclusiveController.setOnEpoxyItemClickedListener(
            ExclusiveItemClickListener(
                this
            )
        )
        // Each visibility callback starts or cancels a show timer in saViewModel under this
        // channel's name.
        exclusiveController.setOnBookItemVisibleChangeListener { visible, sensorData ->
            saViewModel.startOrCancelBookShowTimer(visible, channelName, sensorData)
        }
        exclusiveController.setOnBookItemFullVisibleChangeListener { recommendId, visible, index ->
            saViewModel.startRecommendShowTimer(recommendId, index, channelName, visible)
        }
        exclusiveController.setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, visible, eventId, groupId ->
            saViewModel.startBannerShowTimer(bannerType, bannerId, bannerPosition, visible, eventId.orEmpty(), groupId)
        }
        exclusiveController.setOnTopTagBookItemVisibleChangeListener { visible, bookId, tag, traceId, recommendId ->
            saViewModel.startOrCancelTopTagBookShowTimer(
                channelName,
                bookId,
                tag,
                visible,
                traceId,
                recommendId
            )
        }
        modelBuildListener = ModelBuildFinishedListener(this)
        exclusiveController.addModelBuildListener(modelBuildListener)
        binding.homePageList.apply {
            // No item animator, so rebuilt models appear without change animations.
            itemAnimator = null
            setDelayMsWhenRemovingAdapterOnDetach(1)
            // The controller's spanSizeLookup sets each item's width out of 12 spans: 12 is full
            // width, 6 is half and 4 is a third.
            layoutManager = GridLayoutManager(requireContext(), 12).apply {
                spanSizeLookup = exclusiveController.spanSizeLookup
            }
            setAdapter(exclusiveController.adapter)
            addItemDecoration(SpacingItemDecoration(2))
        }
        // The grid manager set just above is passed in, so the 6-span fallback applies only if
        // none was set.
        loadMoreListener = ExclusiveLoadMoreListener(
            this,
            binding.homePageList.layoutManager ?: GridLayoutManager(requireContext(), 6)
        )
        binding.homePageList.addOnScrollListener(loadMoreListener)

        // Pull-to-refresh reloads through initLoad(false), and the homeSubject handler turns the
        // spinner off.
        binding.refreshLayout.setOnRefreshListener {
            mViewModel.initLoad(false)
        }
    }

    override fun onDestroyView() {
        // The scroll listeners and the adapter are removed from the list before
        // super.onDestroyView runs.
        binding.homePageList.clearOnScrollListeners()
        binding.homePageList.setAdapter(null)
        super.onDestroyView()
        // The controller callbacks are cleared because their lambdas hold this fragment and
        // saViewModel.
        exclusiveController.setOnBannerVisibleChangeListener(null)
        exclusiveController.setOnBookItemFullVisibleChangeListener(null)
        exclusiveController.setOnBookItemVisibleChangeListener(null)
        exclusiveController.setOnEpoxyItemClickedListener(null)
        exclusiveController.setOnTopTagBookItemVisibleChangeListener(null)
    }

    /** A tag section's books: the section at [position] shows the books of the tag [appLink]. */
    fun requestTagBooks(appLink: String, position: Int) {
        mViewModel.page = position
        mViewModel.requestTagBooksResult(appLink)
    }

    /**
     * The screen URL for auto-tracking is channelName, for example "channel_Romance".
     */
    override fun getScreenUrl(): String = channelName

    override fun getTrackProperties(): JSONObject? {
        val props = JSONObject()
        // The dollar sign is escaped so the key is the literal "$title" and not a string template.
        props.put("\$title", channelName)
        return props
    }
}
