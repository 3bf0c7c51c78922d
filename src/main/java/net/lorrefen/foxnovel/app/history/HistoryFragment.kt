/*
 * Shows the reading history list and an edit mode for selecting and deleting entries.
 * onViewCreated picks one data source: when RepositoryProvider.getBookshelfCount() is above zero
 * it follows the remote view model's paged pushSubject and its pullSubject for delete results,
 * otherwise the local view model's loadingSubject and refreshSubject. Every subscription,
 * including the select-all, cancel and delete clicks, goes into one CompositeDisposable that
 * onDestroyView clears, along with unregistering the receiver and dropping the binding.
 * setEditMode swaps the toolbar and selection controls, and both delete-result handlers call it to
 * leave edit mode.
 */
package net.lorrefen.foxnovel.app.history

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.HistoryListBinding
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import app.feedback.data.HistoryItem
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONException
import org.json.JSONObject
import recycler.AdapterUpdateCallback
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import app.cache.CacheHolder
import app.viewmodel.ViewModelFactory

class HistoryFragment : Fragment(), ScreenAutoTracker {
    /**
     * Set in onCreateView and nulled in onDestroyView; the getters below use !!, so they only work
     * between those two calls.
     */
    private var binding: HistoryListBinding? = null
    private val recyclerView get() = binding!!.historyList
    private val toolbar get() = binding!!.toolbar
    val adapter by lazy { HistorySelectAdapter() }
    private val disposables = CompositeDisposable()
    private val historyReportReceiver = com.facebook.internal.AppEventReceiver(this, 8)
    /**
     * Created on first access and scoped to the fragment, so it keeps the same instance when only
     * the view is recreated.
     */
    val localViewModel: HistoryLocalViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(10)
        )[HistoryLocalViewModel::class.java]
    }
    val remoteViewModel: HistoryRemoteViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(11)
        )[HistoryRemoteViewModel::class.java]
    }
    private val deleteDialogHelper = DeleteBooksDialog()

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var mStateHelper: StatusLayoutLifecycleObserver

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HistoryListBinding.bind(
            inflater.inflate(
                R.layout.history_frag,
                container,
                false
            )
        )
        return binding!!.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Undoes the registration made at the end of onViewCreated, so the receiver is not left
        // attached once the view is gone.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(historyReportReceiver)
        // clear rather than dispose keeps the container usable, so a recreated view can add new
        // subscriptions to it.
        disposables.clear()
        super.onDestroyView()
        binding = null
    }

    // false:正常模式 true:编辑模式
    fun setEditMode(mode: Boolean) {
        // In edit mode the first menu item and the navigation icon are hidden; leaving edit mode
        // restores the back arrow.
        toolbar.menu.getItem(0).isVisible = !mode
        toolbar.navigationIcon?.setVisible(!mode, false)
        if (!mode) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        } else {
            toolbar.navigationIcon = null
        }

        val titleId = if (mode) "" else getString(R.string.history)
        binding!!.toolbar.title = titleId
        binding!!.selectGroup.visibility = if (mode) View.VISIBLE else View.GONE
        binding!!.selectAll.visibility = if (mode) View.VISIBLE else View.GONE
        binding!!.selectCancel.visibility = if (mode) View.VISIBLE else View.GONE
        adapter.isEditMode = mode
        // Runs on both entering and leaving, so any earlier selection is always dropped.
        adapter.clearSelection()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Init click
         */
        toolbar.inflateMenu(R.menu.history_manager_menu)
        toolbar.setOnMenuItemClickListener(HistoryEventListener(this))
        /**
         * Init list
         */
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        recyclerView.setHasFixedSize(true)
        // Replaces the animator with a fresh DefaultItemAnimator that has the same settings.
        recyclerView.setItemAnimator(DefaultItemAnimator().apply { supportsChangeAnimations = false; changeDuration = 0L })
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(SpacingItemDecoration(4))
        recyclerView.addOnItemTouchListener(SameAuthorItemClickListener(this, 6))
        recyclerView.addOnItemTouchListener(BaseFragment(this))

        mStateHelper = StatusLayoutLifecycleObserver(binding!!.historyListState).apply {
            bind(viewLifecycleOwner)

            showEmptyWithImage(
                R.drawable.img_list_empty_state,
                "There is Nothing."
            )
            // The retry listener is attached to the error view that showError displays later.
            showErrorWithRetry("Something went wrong", HistoryClickListener(this@HistoryFragment, 1))
        }

        toolbar.setNavigationOnClickListener(HistoryClickListener(this, 0))
        binding!!.historySwipeRefresh.setOnRefreshListener(HistoryEventListener(this))
        deleteDialogHelper.setListener(CacheHolder(this, 23))

        /**
         * 监听选中的数量
         */
        adapter.selectedCount.asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { count ->
                    binding!!.historyDelete.isEnabled = count != 0
                    // With count 3 the delete label is the formatted select-delete string holding
                    // 3; with 0 it falls back to the plain delete text and the button is disabled.
                    binding!!.historyDelete.text = if (count != 0) {
                        resources.getString(R.string.library_select_delete_count)
                            .format(count)
                    } else {
                        resources.getString(R.string.delete)
                    }
                }
            )
            .let(disposables::add)

        // Decided once per view creation; a later change in the count does not switch sources
        // until the view is rebuilt.
        if (RepositoryProvider.getBookshelfCount() > 0) {
            /** subscribe history data on the server */
            adapter.setEnableLoadMore(true)
            remoteViewModel.pushSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        binding!!.historySwipeRefresh.isRefreshing = false
                        when (data.state) {
                            LoadingState -> {
                            }
                            SuccessState ->{
                                val pageData = data.data
                                // isLoading tells a load-more page, which is appended, from a
                                // first load or refresh, which replaces the list.
                                if (adapter.isLoading) {
                                    adapter.addData(pageData?.items ?: emptyList())
                                } else {
                                    adapter.setNewData(pageData?.items)
                                }
                                // Example: total 45 with 40 rows shown calls loadMoreComplete;
                                // once 45 rows are held loadMoreEnd stops paging. A null page
                                // counts as total 0 and ends paging.
                                if ((pageData?.total ?: 0) <= adapter.data.size) {
                                    adapter.loadMoreEnd()
                                } else {
                                    adapter.loadMoreComplete()
                                }
                                mStateHelper.showContent()
                            }
                            LoadEmpty -> {
                                adapter.setNewData(null)
                                mStateHelper.showEmpty()
                            }
                            is ErrorState -> {
                                // A failed load-more only marks the footer failed and keeps the
                                // rows shown; any other failure shows the full error view.
                                if (adapter.isLoading) {
                                    adapter.loadMoreFail()
                                } else {
                                    mStateHelper.showError()
                                }
                            }
                        }
                    }
                )
                .let(disposables::add)
        } else {
            /**
             * subscribe local history data
             */
            adapter.setEnableLoadMore(false)
            localViewModel.loadingSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { books ->
                        binding!!.historySwipeRefresh.isRefreshing = false
                        // Local records become HistoryItem; chapterIndex + 1 turns a zero-based
                        // index 0 into 1, and the remaining fields get fixed defaults.
                        val historyItemList = books.map {
                            HistoryItem(
                                it.book.id,
                                it.book.name,
                                it.record.chapterId,
                                it.record.chapterTitle,
                                it.record.chapterIndex + 1,
                                it.record.chapterPosition,
                                it.record.readTime,
                                it.book.cover?.vert.orEmpty(),
                                it.book.sectionId,
                                0L,
                                0,
                                "",
                                "",
                                null,
                                0
                            )
                        }

                        val oldData = adapter.getData()
                        // The diff runs only when rows were already shown, and its updates go to
                        // the adapter through AdapterUpdateCallback before the new list is set.
                        if (oldData.isNotEmpty()) {
                            val diffResult = DiffUtil.calculateDiff(HistoryDiffCallback().apply {
                                oldList = oldData
                                newList = historyItemList
                            }, true)
                            diffResult.dispatchUpdatesTo(AdapterUpdateCallback().apply {
                                target = this@HistoryFragment.adapter
                            })
                        }
                        adapter.setNewData(historyItemList)

                        // Checked after setNewData, so an empty local history shows the empty
                        // view.
                        if (adapter.data.isEmpty()) {
                            mStateHelper.showEmpty()
                        } else {
                            mStateHelper.showContent()
                        }
                    }
                )
                .let(disposables::add)
        }

        /**
         * 删除完成订阅
         */
        if (RepositoryProvider.getBookshelfCount() > 0) {
            // Emits a Boolean; only true removes rows from the list.
            remoteViewModel.pullSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A delete the backend took removes the selected books' rows.
                    if (it) {
                        // Rows are matched by bookId against the selected ids, not by position.
                        adapter.data.removeAll { item -> item.bookId in adapter.selectedIds }
                        // removedIds holds row positions; distinct drops repeats, and going from
                        // the highest position down keeps each lower position valid while removals
                        // are reported.
                        for (position in adapter.removedIds.distinct().sortedDescending()) {
                            adapter.notifyItemRemoved(position)
                        }
                    }
                    // Runs whether or not the delete succeeded, so selection and edit mode are
                    // reset and subscribeToHistory is called after every result.
                    adapter.clearSelection()
                    setEditMode(false)
                    remoteViewModel.subscribeToHistory()
                }
                .subscribe()
                .let(disposables::add)
        } else {
            // Unlike the remote branch, this removes no rows; it only resets the selection and
            // edit mode.
            localViewModel.refreshSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    adapter.clearSelection()
                    setEditMode(false)
                }
                .subscribe()
                .let(disposables::add)
        }

        /**
         * 全选按钮
         */
        binding!!.selectAll.clicks()
            .subscribe(
                {
                    // Acts as a toggle. With 5 rows and 5 selected it clears; with 3 selected it
                    // adds all 5 book ids, positions 0 to 4, and emits a count of 5.
                    if (adapter.selectedIds.size == adapter.data.size) {
                        adapter.clearSelection()
                    } else {
                        adapter.selectedIds.addAll(adapter.data.map { it.bookId })
                        adapter.removedIds.addAll(adapter.data.indices)
                        val count = adapter.data.size
                        adapter.selectedCount.onNext(count)
                        // A full refresh redraws every row's check state.
                        adapter.notifyDataSetChanged()
                    }
                }
            )
            .let(disposables::add)

        /**
         * 取消选择
         */
        binding!!.selectCancel.clicks()
            .subscribe(
                { setEditMode(false) }
            )
            .let(disposables::add)

        /**
         * 删除按钮
         */
        binding!!.historyDelete.clicks()
            .subscribe(
                {
                    // The dialog opens only with a selection, which matches the button being
                    // disabled when the count is 0.
                    if (adapter.selectedIds.isNotEmpty()) {
                        deleteDialogHelper.show(
                            parentFragmentManager,
                            getString(R.string.library_delete_history_dialog_hint)
                        )
                    }
                }
            )
            .let(disposables::add)

        // Registered last and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            historyReportReceiver,
            IntentFilter("elritix.intent.action.READ_HISTORY_REPORT")
        )
    }

    /**
     * Screen name reported through ScreenAutoTracker.
     */
    override fun getScreenUrl(): String {
        return "history"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The dollar sign is escaped, so the key is the literal text $title.
        return JSONObject().put("\$title", "history")
    }
}
