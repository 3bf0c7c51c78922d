/*
 * Shows a paged list of books for one genre group, with a filter panel whose two chosen keys
 * narrow the list. Requests go through the view model, which answers on three streams that are
 * observed on the main thread: one for the first page and refreshes, one for later pages, and one
 * for the filter options. Refresh, filter submit and clearing a filter chip all run the same reset
 * sequence: reset the page, restore the load-more footer, reset the scroll listener, then request
 * the list again. All subscriptions are held in the base class's disposables.
 */
package net.lorrefen.foxnovel.app.genre.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.GenreListBinding
import app.binding.ItemFilterSearchDisplayBinding
import group.deny.app.util.toast
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.SensorsAnalyticsViewModel
import net.lorrefen.foxnovel.app.home.tag.FilterLayout
import net.lorrefen.foxnovel.app.home.tag.TagBookListActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import util.DisplayUtils
import app.viewmodel.ViewModelFactory

class GenreMoreFragment : BaseBindingFragment<GenreListBinding>(), ScreenAutoTracker {

    /**
     * Constant analytics screen URL, the same for every genre group.
     */
    override fun getScreenUrl(): String {
        return "genre_books"
    }

    override fun getTrackProperties(): JSONObject? {
        // The dollar sign is escaped so the key is the literal text "$title" and not a Kotlin
        // string template.
        return WelvaNoUtils.jsonOf("\$title", "genre_books")
    }

    /**
     * Set in onAttach from the arguments; a missing key gives an empty string, but with no
     * arguments bundle at all this stays uninitialized and later reads throw.
     */
    private lateinit var mTitle: String
    private lateinit var _groupId: String

    private val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    private val mViewModel: GenreMoreViewModel by lazy {
        // Lazy so that _groupId, set in onAttach, is read only on first use; this must not be
        // touched before attach.
        ViewModelProvider(this, GenreMoreViewModelFactory(_groupId, 0))[GenreMoreViewModel::class.java]
    }

    private val saViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(12))[SensorsAnalyticsViewModel::class.java]
    }

    private val loadMoreListener by lazy {
        // First accessed in onViewCreated, after the list's layout manager is set, so the fallback
        // manager is used only if this is read earlier.
        GenreMoreScrollListener(this, binding.genreList.layoutManager ?: this.let { LinearLayoutManager(requireContext()) })
    }

    private lateinit var mStateHelper: StatusLayoutLifecycleObserver

    /**
     * Book clicks open the reader with the id narrowed to Int; tag clicks open that tag's book
     * list.
     */
    val controller: GenreMoreController by lazy {
        GenreMoreController().apply {
            setOnBookItemClickedListener { bookId, _, _, _ ->
                ReaderActivity.start(requireContext(), bookId.toInt(), source = "genres")
            }

            mFlItemClick = { tag, _ ->
                TagBookListActivity.start(requireContext(), tag)
            }
        }
    }

    /**
     * The panel is 220dp tall with tags hidden. On submit it stores both keys, reloads from the
     * first page and rebuilds one removable chip per chosen key.
     */
    private val mFilterLayout: net.lorrefen.foxnovel.app.home.tag.FilterLayout by lazy {
        net.lorrefen.foxnovel.app.home.tag.FilterLayout(requireContext()).apply {
            setTagHidden(true)
            setHeight(DisplayUtils.dp(220).toInt())
            onSubmitListener = { submit, sortType, firstKey, secondKey ->
                if (submit) {
                    mViewModel.firstFilter = firstKey
                    mViewModel.secondFilter = secondKey
                    mViewModel.resetPage()
                    controller.showLoadMore()
                    controller.cancelLoadMoreEnded()
                    loadMoreListener.reset()
                    mViewModel.requestGenreList()
                    // Cleared first so the chips match only the current selection.
                    binding.filterGroup.removeAllViews()

                    mViewModel.firstFilter?.let {
                        val inflate = ItemFilterSearchDisplayBinding.inflate(layoutInflater, binding.filterGroup, false)
                        // The chip shows the key's second component.
                        inflate.wordText.text = it.second
                        inflate.clearIcon.setOnClickListener {
                            binding.filterGroup.removeView(inflate.root)
                            if (binding.filterGroup.childCount == 0) {
                                binding.filterGroup.visibility = View.GONE
                            }
                            // Clears the matching selection in the panel: 2 for the first filter,
                            // 3 for the second.
                            clearSelection(2, true)
                            // Only this filter is dropped; the other key stays in force for the
                            // reload.
                            mViewModel.firstFilter = null
                            mViewModel.resetPage()
                            controller.showLoadMore()
                            controller.cancelLoadMoreEnded()
                            loadMoreListener.reset()
                            mViewModel.requestGenreList()
                        }
                        binding.filterGroup.addView(inflate.root)
                        binding.filterGroup.visibility = View.VISIBLE
                    }

                    mViewModel.secondFilter?.let {
                        val inflate = ItemFilterSearchDisplayBinding.inflate(layoutInflater, binding.filterGroup, false)
                        inflate.wordText.text = it.second
                        inflate.clearIcon.setOnClickListener {
                            binding.filterGroup.removeView(inflate.root)
                            if (binding.filterGroup.childCount == 0) {
                                binding.filterGroup.visibility = View.GONE
                            }
                            clearSelection(3, true)
                            mViewModel.secondFilter = null
                            mViewModel.resetPage()
                            controller.showLoadMore()
                            controller.cancelLoadMoreEnded()
                            loadMoreListener.reset()
                            mViewModel.requestGenreList()
                        }
                        binding.filterGroup.addView(inflate.root)
                        binding.filterGroup.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.run {
            // getString with a default turns a missing key into an empty string.
            mTitle = getString("title", "")
            _groupId = getString("group_id", "")
        }
    }

    override fun getPageName(): String {
        // The page name is the group id, so it requires onAttach to have run.
        return _groupId
    }

    /**
     * The container is not used as the inflation parent.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GenreListBinding = GenreListBinding.bind(inflater.inflate(R.layout.genre_list_frag, null, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title leaves the toolbar's own title.
        if (mTitle.isNotEmpty()) {
            binding.toolbar.title = mTitle
        }
        // An item counts as partially visible once 75 percent of it is shown.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(binding.genreList)
        binding.genreList.run {
            // No item animator, so replacing the whole list does not animate.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(GenreMoreItemDecoration(this@GenreMoreFragment, 0))
            addOnScrollListener(loadMoreListener)
        }

        // Tied to the view's lifecycle. Retry requests again without resetting the page.
        mStateHelper = StatusLayoutLifecycleObserver(binding.stateLayout).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                mViewModel.requestGenreList()
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            // The page is reset before the request so that the first page is fetched and the
            // footer and listener start fresh.
            mViewModel.resetPage()
            controller.showLoadMore()
            controller.cancelLoadMoreEnded()
            loadMoreListener.reset()
            mViewModel.requestGenreList()
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.searchFilter.setOnClickListener {
            mFilterLayout.show(it)
        }

        ensureSubscribe()
    }

    private fun ensureSubscribe() {
        // First-page stream: empty shows the empty view; loading shows the spinner; success
        // replaces the books, scrolls to the top and shows content; error is handled below.
        val list = mViewModel.stateSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (val status = it.state) {
                        LoadEmpty -> {
                            mStateHelper.showEmpty()
                        }
                        LoadingState -> {
                            binding.stateLayout.showLoading()
                        }
                        SuccessState -> {
                            binding.refreshLayout.isRefreshing = false
                            // If the data or its books are null, only the refresh spinner stops
                            // and the state layout is left as it was.
                            it.data?.books?.run {
                                controller.setBooks(this)
                                binding.genreList.scrollToPosition(0)
                                mStateHelper.showContent()
                            }
                        }
                        is ErrorState -> {
                            binding.refreshLayout.isRefreshing = false
                            val errorMessage = ErrorMessages.errorText(requireContext(), status.message, status.code)
                            // The full error page appears only when there is nothing to show;
                            // otherwise a toast keeps the loaded books visible.
                            if (!controller.hasBooks()) {
                                mStateHelper.setErrorDesc(errorMessage)
                                mStateHelper.showError()
                            } else {
                                toast(requireContext(), errorMessage)
                            }
                        }
                        else -> {
                        }
                    }
                }
                .subscribe()
        compositeDisposable.addAll(list)

        val moreList = mViewModel.loadSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The in-flight flag is cleared on every event so the listener may ask for the
                    // next page.
                    loadMoreListener.setIsLoadMore(false)
                    when (val status = it.state) {
                        // An empty page means no more data: the listener stops paging and the
                        // footer shows the end.
                        EmptyResourceStatus -> {
                            mStateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        }
                        SuccessState -> {
                            it.data?.books?.run {
                                // Later pages are appended, not replaced.
                                controller.addBooks(this)
                            }
                        }
                        is ErrorState -> {
                            binding.refreshLayout.isRefreshing = false
                            val errorMessage = ErrorMessages.errorText(requireContext(), status.message, status.code)
                            toast(requireContext(), errorMessage)
                            // The footer shows the failure while the loaded books stay.
                            controller.showLoadMoreFailed()
                        }
                        else -> {
                        }
                    }
                }
                .subscribe()
        compositeDisposable.addAll(moreList)

        // filter
        val filter = mViewModel.filterSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // New filter options clear the chips and both keys, then hand the data to the
                    // panel; the book list itself is not reloaded here.
                    when (it.state) {
                        SuccessState -> {
                            binding.filterGroup.removeAllViews()
                            mViewModel.firstFilter = null
                            mViewModel.secondFilter = null
                            it.data?.run {
                                mFilterLayout.setData(this)
                            }
                        }
                        is ErrorState -> {
                        }
                        else -> {
                        }
                    }
                }
                .subscribe()
        compositeDisposable.add(filter)
    }

    /** The filter panel, for the filter button's listener; made on first use. */
    val filterLayout: Lazy<FilterLayout> = lazy { mFilterLayout }

    /** The view model and the view's subscriptions, under the names the listeners and loaders read. */
    val viewModel get() = mViewModel
    /**
     * Exposes the base class's disposables, so subscriptions added here are released with them.
     */
    val compositeDisposable get() = disposables
}
