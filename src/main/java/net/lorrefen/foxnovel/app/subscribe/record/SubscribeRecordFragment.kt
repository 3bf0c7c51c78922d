/*
 * Shows the user's unlock records as a paged list with pull-to-refresh, an empty state and an
 * error state. The view model's subject emits resources in a loading, success or error state. The
 * fragment observes them on the main thread and updates the state layout, the adapter and the
 * refresh spinner. Load-more asks for the next page by the current row count. Refresh and retry
 * cancel pending requests and restart from offset 0. Whether a success replaces or appends rows
 * depends on whether the refresh spinner is still active.
 */
package net.lorrefen.foxnovel.app.subscribe.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.RecordListBinding
import app.feedback.data.SubscribeRecordItem
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.feedback.detail.FeedBackDetailClickListener
import net.lorrefen.foxnovel.app.search.ViewModelFactory
import net.lorrefen.foxnovel.app.settings.email.forgot_pwd.Function1Adapter
import net.lorrefen.foxnovel.widgets.SpaceItemDecoration
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import util.DisplayUtils

class SubscribeRecordFragment : BaseBindingFragment<RecordListBinding>(), ScreenAutoTracker {
    /**
     * Assigned in onViewCreated; any listener that reads it earlier throws.
     */
    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    /**
     * Scoped to this fragment through the provider, so it outlives configuration changes.
     */
    val mViewModel: SubscribeRecordViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(8))[SubscribeRecordViewModel::class.java]
    }

    val mAdapter: SubscribeRecordAdapter by lazy { SubscribeRecordAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(BackRetryClickListener(this, 0))
        binding.recordListView.layoutManager = LinearLayoutManager(requireContext())
        binding.recordListView.addItemDecoration(
            SpaceItemDecoration(
                DisplayUtils.dpToPx(8.0F).toInt(),
                DisplayUtils.dpToPx(16.0F).toInt()
            )
        )
        binding.recordListView.adapter = mAdapter

        binding.recordRefresh.scollUpChild = binding.recordListView

        // Sets up the empty and error views once. The error view's retry uses mode 1, which clears
        // the rows and reloads from 0.
        mStateHelper = binding.subPageState.let {
            val helper = StatusLayoutLifecycleObserver(it)
            helper.bind(viewLifecycleOwner)
            helper.showEmptyWithImage(R.drawable.img_record_empty_state, getString(R.string.there_is_nothing))
            helper.showErrorWithRetry(getString(R.string.something_went_wrong), BackRetryClickListener(this, 1))
            helper
        }

        mAdapter.bindToRecyclerView(binding.recordListView)
        // Keeps load-more off until the rows fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        binding.recordListView.addOnItemTouchListener(SameAuthorItemClickListener(this, 12))

        binding.recordListView.addOnItemTouchListener(FeedBackDetailClickListener(this, 4))

        // Two separate listener instances; each only forwards to the view model, so they share no
        // state.
        mAdapter.setOnLoadMoreListener(LoadMoreRefreshListener(this), binding.recordListView)
        binding.recordRefresh.setOnRefreshListener(LoadMoreRefreshListener(this))

        val costBook: (ComponentResource<List<SubscribeRecordItem>>) -> Unit = {
            when (val state = it.state) {
                // The loading view appears only during a swipe refresh, so load-more keeps the
                // list visible.
                LoadingState -> {
                    if (binding.recordRefresh.isRefreshing)
                        mStateHelper.showLoading()
                }
                SuccessState -> {
                    // A null payload only ends load-more.
                    it.data?.let { data ->
                        mAdapter.loadMoreComplete()
                        // An empty page shows the empty state when no rows are loaded; otherwise
                        // it ends paging.
                        if (data.isEmpty()) {
                            if (mAdapter.data.size == 0) {
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                                mAdapter.loadMoreEnd()
                            }
                        } else {
                            mStateHelper.showContent()
                            // An active refresh means the first page, which replaces the old rows;
                            // otherwise the page is appended. A retry has already cleared the
                            // rows, so its page lands in an empty list.
                            if (binding.recordRefresh.isRefreshing) {
                                mAdapter.setNewData(data)
                            } else {
                                mAdapter.addData(data)
                            }
                        }
                    } ?: mAdapter.loadMoreEnd()
                    // Stops the spinner only after the rows are placed, because the check above
                    // reads it.
                    binding.recordRefresh.isRefreshing = false
                }
                is ErrorState -> {
                    // Turns the error's message and code into display text before the error view
                    // is shown.
                    mStateHelper.setErrorDesc(
                        ErrorMessages.errorText(
                            requireContext(),
                            state.message,
                            state.code
                        )
                    )
                    mStateHelper.showError()
                    // Marks the load-more footer as failed and stops the spinner.
                    mAdapter.loadMoreFail()
                    binding.recordRefresh.isRefreshing = false
                }
            }
        }
        // The subscription is kept in disposables. The lambda is cast to (Any?) -> Any? so the
        // adapter accepts it, which means its parameter type is not checked at compile time.
        disposables.add(
            mViewModel.subject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Function1Adapter(29, costBook as (Any?) -> Any?))
        )
    }

    override fun getScreenUrl(): String? {
        return "unlocked"
    }

    /**
     * Sends the same screen name as the $title analytics property.
     */
    override fun getTrackProperties(): JSONObject? {
        return JSONObject().apply { this.put("\$title", "unlocked") }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordListBinding {
        // Inflates without attaching to the container; the returned root is attached later.
        return RecordListBinding.bind(inflater.inflate(R.layout.subscribe_record_frag, container, false))
    }

    /** The list's adapter, under the name the click listener reads. */
    val adapter get() = mAdapter
}
