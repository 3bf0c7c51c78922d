/*
 * Shows a book's paged unlock records with pull-to-refresh, load-more and empty or error states.
 * Pages are requested through ChapterSubscribeViewModel, and every result arrives on its
 * dataSubject. A single subscriber replaces the rows while a refresh is running and otherwise
 * appends them. Refresh and retry clear the view model's disposables before asking for page 0.
 */
package net.lorrefen.foxnovel.app.subscribe.chaptersub

import android.os.Bundle
import android.support.v4.media.session.StatusBarHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ErrorMessages
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.binding.RecordListBinding
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.widgets.SpaceItemDecoration
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import util.DisplayUtils

class ChapterSubscribeFragment : BaseBindingFragment<RecordListBinding>() {

    lateinit var stateHelper: StatusLayoutLifecycleObserver

    /**
     * Read once from the arguments set by ChapterSubscribeActivity; 0 when arguments are missing.
     */
    private val bookId: Int by lazy {
        arguments?.getInt("book_id") ?: 0
    }

    /**
     * Creating the view model starts loading page 0, so that load begins the first time this
     * property is used.
     */
    val viewModel: ChapterSubscribeViewModel by lazy {
        val factory = BookDetailViewModelFactory(bookId, 10)
        ViewModelProvider(this, factory).get(ChapterSubscribeViewModel::class.java)
    }

    private val adapter: ChapterSubscribeAdapter by lazy {
        ChapterSubscribeAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.setLightStatusBar(requireActivity().window, true)
        binding.recordListView.layoutManager = LinearLayoutManager(requireContext())
        val left = DisplayUtils.dpToPx(12f).toInt()
        val top = DisplayUtils.dpToPx(16f).toInt()
        binding.recordListView.addItemDecoration(SpaceItemDecoration(left, top))
        binding.recordListView.adapter = adapter
        binding.recordRefresh.scollUpChild = binding.recordListView

        stateHelper = StatusLayoutLifecycleObserver(binding.subPageState).apply {
            bind(viewLifecycleOwner)
            setEmptyState(R.drawable.img_record_empty_state, getString(R.string.there_is_nothing))
            setErrorState(getString(R.string.something_went_wrong)) { retry() }
        }
        // Back Action
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        adapter.run {
            bindToRecyclerView(binding.recordListView)
            disableLoadMoreIfNotFullPage()
        }
        // Pull to refresh reloads the first page without showing the loading state
        binding.recordRefresh.setOnRefreshListener {
            viewModel.disposables.clear()
            viewModel.loadPage(0)
        }
        binding.recordListView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            }
        })
        binding.recordListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        adapter.setOnLoadMoreListener({
            // The page argument is the number of rows already loaded, so with 20 rows the next
            // request passes 20.
            val page = adapter.data.size
            viewModel.loadPage(page)
        }, binding.recordListView)

        // The BehaviorSubject replays its latest result, so this subscriber also gets a load that
        // finished before it subscribed; results move to the main thread before touching views.
        disposables.add(viewModel.dataSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    when (val state = it.state) {
                        LoadingState -> {
                            // A loading state only resets the status layout while a
                            // pull-to-refresh is running.
                            if (binding.recordRefresh.isRefreshing) {
                                stateHelper.reset()
                            }
                        }
                        SuccessState -> {
                            // A null list ends load-more without changing the rows or the status
                            // layout.
                            it.data?.let { list ->
                                adapter.loadMoreComplete()
                                // An empty page shows the empty state only when no rows exist yet;
                                // otherwise it marks the end of the list.
                                if (list.isEmpty()) {
                                    if (adapter.data.size == 0) {
                                        stateHelper.showEmpty()
                                    } else {
                                        stateHelper.showContent()
                                        adapter.loadMoreEnd()
                                    }
                                } else {
                                    stateHelper.showContent()
                                    // During a refresh the page replaces all rows; otherwise it is
                                    // appended after them.
                                    if (binding.recordRefresh.isRefreshing) {
                                        adapter.setNewData(list)
                                    } else {
                                        adapter.addData(list)
                                    }
                                }
                            } ?: adapter.loadMoreEnd()
                            // The refresh indicator is cleared after a success or an error.
                            binding.recordRefresh.isRefreshing = false
                        }
                        is ErrorState -> {
                            // The error text is built from the error's message and code, and the
                            // load-more footer is marked as failed.
                            stateHelper.setErrorDesc(ErrorMessages.errorText(requireContext(), state.message, state.code))
                            stateHelper.showError()
                            adapter.loadMoreFail()
                            binding.recordRefresh.isRefreshing = false
                        }
                    }
                }
        ))
    }

    private fun retry() {
        stateHelper.reset()
        viewModel.disposables.clear()
        // The refresh indicator is off here, so the success branch appends; clearing the rows
        // first keeps page 0 from landing after the old ones.
        adapter.setNewData(null)
        viewModel.loadPage(0)
    }

    /**
     * Inflates subscribe_record_frag without attaching it to the container and wraps it in a
     * RecordListBinding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordListBinding =
            RecordListBinding.bind(inflater.inflate(R.layout.subscribe_record_frag, container, false))
}
