/*
 * Shows one channel's recommend sections, then adds the channel's books page by page.
 * onViewCreated sets up the toolbar, the state layout, pull to refresh, the controller and the
 * twelve-span grid. It then subscribes on the main thread to two view-model streams: the sections
 * and the next-page results. Scrolling near the end calls loadMore through the scroll listener;
 * pull to refresh resets paging and asks the view model again.
 */
package net.lorrefen.foxnovel.app.home.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.ErrorMessages
import app.core.WrapperDispatcher
import app.feedback.data.Book
import app.feedback.data.Recommend
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.SuccessState
import com.airbnb.epoxy.EpoxyVisibilityTracker
import databinding.ChannelRecommendBinding
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.genre.more.GenreMoreViewModelFactory
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver

/**
 * One channel's page (ChannelRecommendActivity): its recommend sections, then the channel's
 * books page by page as the list is scrolled.
 */
class ChannelRecommendFragment : BaseBindingFragment<ChannelRecommendBinding>() {

    /**
     * A missing arguments bundle or key gives an empty channel id.
     */
    private val channelId by lazy { arguments?.getString("channel_id") ?: "" }

    /**
     * Lazy, so channelId is read from the arguments only on first access.
     */
    val viewModel: ChannelRecommendViewModel by lazy {
        // Type 1 builds the ChannelRecommendViewModel for the key.
        ViewModelProvider(this, GenreMoreViewModelFactory(channelId, 1))[ChannelRecommendViewModel::class.java]
    }

    /**
     * Created with the fragment, not the view, so it outlives a destroyed view.
     */
    val controller = ChannelController()

    /**
     * Exposed as the Lazy itself; the first onResume builds the tracker.
     */
    @JvmField
    val visibilityTracker: Lazy<EpoxyVisibilityTracker> = lazy { EpoxyVisibilityTracker() }

    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    lateinit var loadMoreAdapter: ChannelRecommendLoadMoreListener
    val adapter: ChannelRecommendLoadMoreListener get() = loadMoreAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChannelRecommendBinding =
        ChannelRecommendBinding.bind(inflater.inflate(R.layout.channel_recommend_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener(ChannelRecommendClickListener(this, 1))
        mStateHelper = StatusLayoutLifecycleObserver(binding.stateLayout)
        mStateHelper.bind(viewLifecycleOwner)
        mStateHelper.showEmptyWithImage(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        mStateHelper.showErrorWithRetry(getString(R.string.something_went_wrong), ChannelRecommendClickListener(this, 0))
        binding.refreshLayout.setScollUpChild(binding.recyclerView)
        // hasMoreData is reset before the reload, so an earlier end of the book list no longer
        // blocks paging.
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.isRefreshing = true
            loadMoreAdapter.setHasMoreData(true)
            controller.refreshData()
            viewModel.refresh()
        }
        controller.setOnEpoxyItemClickedListener(WrapperDispatcher(this))
        // Each finished build posts another refresh task 200 ms later, but only while the fragment
        // is attached and shown.
        controller.addModelBuildListener {
            if (!isDetached && isVisible) binding.root.postDelayed(ChannelRecommendRefreshTask(this), 200)
        }
        binding.recyclerView.apply {
            itemAnimator = null
            layoutManager = GridLayoutManager(requireContext(), 12).apply {
                spanSizeLookup = controller.spanSizeLookup
            }
            setController(controller)
        }
        // Built after the layout manager is set, since the !! would throw on null.
        loadMoreAdapter = ChannelRecommendLoadMoreListener(this, binding.recyclerView.layoutManager!!)
        binding.recyclerView.addOnScrollListener(loadMoreAdapter)

        disposables.add(viewModel.uiState.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
            binding.refreshLayout.isRefreshing = false
            val state = (result as? ComponentResource<*>)?.state
            if (state is ErrorState) {
                val errorMsg = ErrorMessages.errorText(requireContext(), state.message, state.code)
                if (controller.adapter.itemCount == 0) {
                    mStateHelper.setErrorDesc(errorMsg)
                    mStateHelper.showError()
                } else {
                    AppUtils.toast(requireContext(), errorMsg)
                }
                return@subscribe
            }
            @Suppress("UNCHECKED_CAST")
            val recommends = ((result as? ComponentResource<*>)?.data ?: result) as? List<Recommend>
            // Null or empty shows the empty state and leaves the controller's earlier sections as
            // they were.
            if (recommends.isNullOrEmpty()) {
                mStateHelper.showEmpty()
            } else {
                controller.setRecommends(recommends)
                mStateHelper.showContent()
            }
        })
        disposables.add(viewModel.moreRecommendsSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { res ->
            loadMoreAdapter.setIsLoadMore(false)
            val state = res.state
            when {
                state == SuccessState -> {
                    @Suppress("UNCHECKED_CAST")
                    controller.addMoreBooks(res.data as List<Book>)
                }
                state == EmptyResourceStatus -> {
                    loadMoreAdapter.setHasMoreData(false)
                    controller.showLoadMoreEnded()
                }
                state is ErrorState -> controller.showLoadMoreFailed()
            }
        })
    }

    /** The next page of the channel's books, after those already shown. */
    fun loadMore() {
        // Flagged first, so scrolls during the request do not ask for the same page twice.
        loadMoreAdapter.setIsLoadMore(true)
        controller.showLoadMore()
        // The number of books already shown is the offset of the next page.
        viewModel.requestMoreRecommends(controller.getMoreBooksSize())
    }

    override fun onResume() {
        super.onResume()
        visibilityTracker.value.attach(binding.recyclerView)
    }

    override fun onPause() {
        super.onPause()
        visibilityTracker.value.detach(binding.recyclerView)
    }

    override fun onDestroyView() {
        // The controller outlives the view, so its click listener, which holds this fragment, is
        // dropped here.
        controller.setOnEpoxyItemClickedListener(null)
        super.onDestroyView()
    }
}
