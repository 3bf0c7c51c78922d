/*
 * Shows the search results for one keyword as a paged list, with a filter panel whose active
 * choices appear as removable chips. The keyword comes from the fragment arguments at creation,
 * and later from EventBus events while the fragment is resumed. Every new search, retry, load-more
 * or filter change goes through SearchViewModel.search. Three view-model subjects drive the
 * screen: stateSubject fills the list and status layout, eventSubject supplies the filter options,
 * and loadSubject scrolls back to the top. The active filters live on the view model, so the
 * chips, the filter button state and the search all read the same values.
 */
package net.lorrefen.foxnovel.app.search

import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.binding.ItemFilterSearchDisplayBinding
import app.binding.SearchResultViewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import search.SearchFilterData
import group.deny.app.util.AppUtils
import app.feedback.data.CommentPage
import net.lorrefen.foxnovel.app.home.tag.TagBookListActivity
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.genre.more.GenreMoreItemDecoration
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState

class SearchResultFragment : BaseBindingFragment<SearchResultViewBinding>(), ScreenAutoTracker {
    /**
     * Fetched through ViewModelProvider with this fragment as owner, so the same SearchViewModel
     * instance is returned for this fragment on every access.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(1)).get(SearchViewModel::class.java)
    }
    private val mAdapter by lazy {
        SearchResultAdapter()
    }
    /**
     * Built only on first use: either the filter button is clicked or filter options arrive on
     * eventSubject, whichever comes first.
     */
    private val mFilterLayout by lazy {
        SearchFilterLayout(requireContext()).apply {
            // When whetherUpdate is false nothing happens. Otherwise the three filters are stored
            // on the view model, a new search runs and the chip row is rebuilt; each filter is a
            // pair whose second value is the chip label.
            setOnSubmitListener { whetherUpdate, sortFilter, wordCountFilter, statusFilter ->
                if (!whetherUpdate) return@setOnSubmitListener
                viewModel.sortFilter = sortFilter
                viewModel.wordCountFilter = wordCountFilter
                viewModel.statusFilter = statusFilter
                viewModel.search(keyword)
                updateFilterVisibility()
                // Clearing first keeps chips from an earlier submit from piling up next to the new
                // ones.
                binding.filterGroup.removeAllViews()
                // One removable chip per active filter
                viewModel.sortFilter?.let {
                    val view = ItemFilterSearchDisplayBinding.inflate(layoutInflater, binding.filterGroup)
                    view.wordText.text = it.second
                    // The filter is nulled before search is called, so the view model holds the
                    // reduced set when the search starts; clearSelection(1, true) resets the sort
                    // choice in the panel as well.
                    view.clearIcon.setOnClickListener {
                        binding.filterGroup.removeView(view.root)
                        this@apply.clearSelection(1, true)
                        viewModel.sortFilter = null
                        updateFilterVisibility()
                        viewModel.search(keyword)
                    }
                    binding.filterGroup.addView(view.root)
                }
                viewModel.wordCountFilter?.let {
                    val view = ItemFilterSearchDisplayBinding.inflate(layoutInflater, binding.filterGroup)
                    view.wordText.text = it.second
                    view.clearIcon.setOnClickListener {
                        binding.filterGroup.removeView(view.root)
                        // Same steps as the sort chip, but for the word-count filter and panel
                        // group 2.
                        this@apply.clearSelection(2, true)
                        viewModel.wordCountFilter = null
                        updateFilterVisibility()
                        viewModel.search(keyword)
                    }
                    binding.filterGroup.addView(view.root)
                }
                viewModel.statusFilter?.let {
                    val view = ItemFilterSearchDisplayBinding.inflate(layoutInflater, binding.filterGroup)
                    view.wordText.text = it.second
                    view.clearIcon.setOnClickListener {
                        binding.filterGroup.removeView(view.root)
                        // Same steps again, for the status filter and panel group 3.
                        this@apply.clearSelection(3, true)
                        viewModel.statusFilter = null
                        updateFilterVisibility()
                        viewModel.search(keyword)
                    }
                    binding.filterGroup.addView(view.root)
                }
            }
        }
        
    }
    val viewModel: SearchViewModel
        get() = mViewModel
    val adapter: SearchResultAdapter
        get() = mAdapter
    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    /**
     * The last searched keyword. Retry, load-more and filter changes all reuse it, so it must be
     * updated whenever a new keyword is searched.
     */
    var keyword: String = ""
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            SearchResultViewBinding.bind(inflater.inflate(R.layout.search_result_frag, container, false))
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an empty keyword, not null.
        keyword = arguments?.getString("args_keyword", "") ?: ""
    }
    
    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so keyword events reach this fragment only
        // while it is resumed.
        EventBus.getDefault().unregister(this)
    }
    
    @Subscribe
    fun onReceiveKeyword(event: SearchActivity.SearchEvent) {
        // An empty keyword is ignored and the previous keyword stays in use.
        if (event.keyword.isEmpty()) return
        keyword = event.keyword
        viewModel.search(event.keyword)
    }
    
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.resultList.layoutManager = LinearLayoutManager(context)
        binding.resultList.adapter = adapter
        adapter.bindToRecyclerView(binding.resultList)
        adapter.setEnableLoadMore(true)
        // A URL-based click opens a tag book list. Plain row clicks are handled separately below
        // and open the book detail page.
        adapter.itemClickListener = { url: String ->
            TagBookListActivity.start(requireContext(), url)
        }
        binding.resultList.addItemDecoration(
                GenreMoreItemDecoration(
                        this@SearchResultFragment,
                        2
                )
        )
        // The retry button on the error view repeats the search for the current keyword.
        mStateHelper = StatusLayoutLifecycleObserver(binding.statusLayout).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry("Something went wrong", View.OnClickListener {
                viewModel.search(keyword)
            })
        }
        binding.searchFilter.setOnClickListener {
            mFilterLayout.show()
        }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Load-more passes false as the second argument; every other call to search uses the
            // default.
            viewModel.search(keyword, false)
        }, binding.resultList)
        adapter.setOnItemClickListener { _, _, position ->
            val book = this.adapter.getItem(position) ?: return@setOnItemClickListener
            // The third argument joins the string forms of boy, girl and pub with no separator;
            // for example, values 1, 0 and 0 give "100".
            BookDetailActivity.launch(requireContext(), book.id.toString(), "", "${book.boy}${book.girl}${book.pub}", book.tag, book.source, "")
        }
        
        
        val subscribe = viewModel.stateSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The page data is cast to CommentPage, and it may be null on non-success
                    // states.
                    val commentPage = it.data as CommentPage?
                    when {
                        it.state == SuccessState -> {
                            mStateHelper.showContent()
                            commentPage?.let {
                                // Pages are appended, then the adapter size is compared with the
                                // total. With a total of 45 and pages of 20, sizes 20 and 40 call
                                // loadMoreComplete, which allows another load. Size 60 reaches 45
                                // and calls loadMoreEnd, which stops paging.
                                adapter.addData(it.items)
                                val sizeNow = adapter.data.size
                                val sizeTotal = commentPage.total
                                if (sizeTotal <= sizeNow) {
                                    adapter.loadMoreEnd()
                                } else {
                                    adapter.loadMoreComplete()
                                }
                            }
                        }
                        it.state is EmptyResourceStatus -> {
                            // The empty view is shown only when nothing is listed yet; otherwise
                            // the rows from earlier pages stay on screen. In both cases paging
                            // ends.
                            if (adapter.data.size == 0) {
                                mStateHelper.showEmpty()
                                parentFragmentManager.executePendingTransactions()
                            } else {
                                mStateHelper.showContent()
                            }
                            adapter.loadMoreEnd()
                        }
                        it.state is ErrorState -> {
                            // The full-screen error view appears only when the list is empty, so
                            // earlier pages stay visible. loadMoreFail marks the load-more footer
                            // as failed.
                            if (adapter.data.isEmpty()) {
                                mStateHelper.showError()
                            }
                            adapter.loadMoreFail()
                            val error =
                                    ErrorMessages.errorText(requireContext(), (it.state as ErrorState).message, (it.state as ErrorState).code)
                            
                            // Replace any toast still on screen
                            AppUtils.toast?.cancel()
                            // The new toast is kept in the shared AppUtils.toast slot, so the next
                            // error can cancel it.
                            val toast = Toast.makeText(requireContext().applicationContext, error, Toast.LENGTH_SHORT)
                            AppUtils.toast = toast
                            toast?.setText(error)
                            AppUtils.toast?.show()
                        }
                        it.state == LoadingState -> {
                            // A loading state means a new search, so old rows are cleared and the
                            // status layout is reset before results arrive.
                            adapter.data.clear()
                            adapter.notifyDataSetChanged()
                            mStateHelper.reset()
                        }
                        it.state == LoadEmpty -> {
                            // Like the loading case, this clears the rows, but it shows the empty
                            // view at once.
                            adapter.data.clear()
                            adapter.notifyDataSetChanged()
                            mStateHelper.showEmpty()
                            parentFragmentManager.executePendingTransactions()
                        }
                    }
                }
                .subscribe()
        disposables.add(subscribe)
        
        val filter = viewModel.eventSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // New filter options reset all three filters and their chips before being
                    // handed to the panel; errors are ignored.
                    if (it.state == SuccessState) {
                        binding.filterGroup.removeAllViews()
                        viewModel.sortFilter = null
                        viewModel.wordCountFilter = null
                        viewModel.statusFilter = null
                        updateFilterVisibility()
                        it.data?.let{
                            mFilterLayout.setData(it as SearchFilterData)
                        }
                    } else if (it.state is ErrorState) {
                    
                    }
                }
                .subscribe()
        disposables.add(filter)
        val keywords = viewModel.loadSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Each emission scrolls the list back to its first row.
                    binding.resultList.scrollToPosition(0)
                }
                .subscribe()
        disposables.add(keywords)
        // This runs after the three subscriptions are set up, so the emissions this search
        // triggers have subscribers.
        viewModel.search(keyword)
    }
    
    private fun updateFilterVisibility() {
        
        // The divider is shown and the filter button is marked selected only while at least one
        // filter is set.
        if (viewModel.sortFilter == null && viewModel.wordCountFilter == null && viewModel.statusFilter == null) {
            binding.divider.visibility = View.GONE
            binding.searchFilter.isSelected = false
        } else {
            binding.divider.visibility = View.VISIBLE
            binding.searchFilter.isSelected = true
        }
    }
    
    /** The filter panel, for the filter button's listener; made on first use. */
    val filterLayout: Lazy<SearchFilterLayout> = lazy { mFilterLayout }

    /**
     * These are the screen name and title properties reported for this page through
     * ScreenAutoTracker.
     */
    override fun getScreenUrl(): String {
        return "search"
    }
    
    override fun getTrackProperties(): JSONObject? {
        return WelvaNoUtils.jsonOf("\$title", "search")
    }

    companion object {
        /** A results page for [keyword]; the page reads only the keyword. */
        fun getInstance(keyword: String, type: Int, section: String) = SearchResultFragment().apply {
            arguments = Bundle(1).apply { putString("args_keyword", keyword) }
        }
    }
}
