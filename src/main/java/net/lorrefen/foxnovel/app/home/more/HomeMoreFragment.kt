/*
 * Shows a list of books for the id passed in the fragment arguments. onAttach reads the id, the
 * view model built from it on first access in onViewCreated starts loading, and each state it
 * emits is applied on the main thread to the toolbar title, refresh spinner, status layout and
 * adapter. Retry, back navigation and pull to refresh go through helper listeners that hold this
 * fragment.
 */
package net.lorrefen.foxnovel.app.home.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener
import app.framework.common.ui.reader_group.sameauthor.CallbackDispatcher as SameAuthorRefreshListener
import app.binding.HomeMoreBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.genre.more.GenreMoreViewModelFactory
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState

class HomeMoreFragment : BaseBindingFragment<HomeMoreBinding>(), ScreenAutoTracker {
    private val mAdapter: HomeMoreAdapter by lazy { HomeMoreAdapter() }
    lateinit var mID: String
    /**
     * The factory reads mID only when mViewModel is first touched, so mID has to be set in
     * onAttach before onViewCreated uses the view model.
     */
    val mViewModel: HomeMoreViewModel by viewModels { GenreMoreViewModelFactory(mID, 2) }
    val viewModel: HomeMoreViewModel get() = mViewModel
    lateinit var mStateHelper: StatusLayoutLifecycleObserver

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            mID = it.getString("tj_id", "")
        }
    }

    override fun getScreenUrl(): String = "recommend_more"

    override fun getTrackProperties(): JSONObject =
        JSONObject().put("\$title", "recommend_more")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeMoreBinding =
        HomeMoreBinding.bind(
            inflater.inflate(
                R.layout.home_more_list_frag,
                container,
                false
            )
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.let {
            it.list.layoutManager = LinearLayoutManager(requireContext())
            it.list.adapter = mAdapter
            it.list.addItemDecoration(SpacingItemDecoration(7))
            // The empty and error presentations are configured once here, and the stream below
            // only chooses which one to show.
            mStateHelper = StatusLayoutLifecycleObserver(it.stateLayout).apply {
                bind(this@HomeMoreFragment.viewLifecycleOwner)
                showEmptyWithImage(
                    R.drawable.img_list_empty_state,
                    getString(R.string.there_is_nothing)
                )
                // Retry passes type 1, so the listener reloads the list instead of closing the
                // screen.
                showErrorWithRetry(
                    getString(R.string.something_went_wrong),
                    ToolbarClickListener(this@HomeMoreFragment, 1)
                )
            }
            val listener = SameAuthorItemClickListener(this, 7)

            it.list.addOnItemTouchListener(listener)
            it.refreshLayout.setOnRefreshListener(SameAuthorRefreshListener(this, 24))
            // Type 0 makes the navigation icon close the activity.
            it.toolbar.setNavigationOnClickListener(ToolbarClickListener(this, 0))
        }

        // hide() exposes the subject only as an Observable, so this side cannot push states into
        // it. Being a BehaviorSubject, it replays its latest state to each new subscription.
        // observeOn moves handling to the main thread because every branch touches views.
        val list = mViewModel.list.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (val state = it.state) {
                    LoadingState2 -> mStateHelper.reset()
                    SuccessState -> {
                        val data = it.data
                        binding!!.toolbar.title = data?.name
                        binding!!.refreshLayout.isRefreshing = false
                        // An empty or missing book list is read against what the adapter already
                        // holds. With 10 books shown, the content stays and load more ends. With
                        // none, the empty state shows and load more is switched off.
                        if (data?.books.isNullOrEmpty()) {
                            if (mAdapter.data.isEmpty()) {
                                mStateHelper.showEmpty()
                                mAdapter.setEnableLoadMore(false)
                            } else {
                                mStateHelper.showContent()
                                mAdapter.loadMoreEnd()
                            }
                        } else {
                            // While the adapter is loading more, the page is appended. Otherwise
                            // it replaces whatever was shown.
                            if (mAdapter.isLoading) {
                                mAdapter.addData(data?.books ?: emptyList())
                            } else {
                                mAdapter.setNewData(data?.books)
                            }
                            mAdapter.loadMoreComplete()
                            mStateHelper.showContent()
                        }
                    }
                    is ErrorState -> {
                        // The spinner is stopped on error too, so a failed pull to refresh does
                        // not leave it spinning.
                        binding!!.refreshLayout.isRefreshing = false
                        mStateHelper.setErrorDesc(
                            ErrorMessages.errorText(
                                requireContext(),
                                state.message,
                                state.code
                            )
                        )
                        mStateHelper.showError()
                    }
                }
            }
            .subscribe()
        disposables.addAll(list)
    }
}
