/*
 * Shows the premium history as a paged, date-grouped list with pull-to-refresh, load-more, and
 * empty and error states. The fragment subscribes to its PremiumViewModel's stream of resources
 * and turns each loading, success or error state into updates of the state layout, the refresh
 * indicator and the adapter. Requests are started by PremiumRefreshListener and
 * PremiumClickListener, which reach directly into mViewModel, mAdapter and mStateHelper. Each
 * success page becomes DateItem headers and PremiumItem rows, and lastDate carries the last header
 * across pages.
 */
package net.lorrefen.foxnovel.app.payment.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.PremiumBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.feedback.data.PremiumDetail
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import app.viewmodel.ViewModelFactory

class PremiumListFragment : BaseBindingFragment<PremiumBinding>(), ScreenAutoTracker {

    /**
     * Assigned in onViewCreated, and read by the retry listener, so nothing may use it before the
     * view exists.
     */
    lateinit var mStateHelper: StatusLayoutLifecycleObserver

    /**
     * Built on first use with this fragment as owner, so the view model and its page counter are
     * shared by both listener classes.
     */
    val mViewModel: PremiumViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(21))[PremiumViewModel::class.java]
    }
    val mAdapter by lazy { PremiumListAdapter() }
    /**
     * Label of the last header added, kept across pages. For example, if page 0 ends with a row
     * labelled the same as the first row of page 1, that row gets no second header.
     */
    private var lastDate = ""

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PremiumBinding {
        return PremiumBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        android.support.v4.media.session.StatusBarHelper.setLightStatusBar(requireActivity().window, true)
        binding.toolbar.title = getString(R.string.premium_list_title)

        binding.premiumListView.setHasFixedSize(true)
        binding.premiumListView.layoutManager = LinearLayoutManager(requireContext())
        binding.premiumListView.adapter = mAdapter
        binding.premiumRefreshLayout.isRefreshing = false

        // The empty and error views are set up in advance; the retry button runs
        // PremiumClickListener type 1, which clears the list and reloads page 0.
        mStateHelper = StatusLayoutLifecycleObserver(binding.stateLayout).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_record_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong), PremiumClickListener(this@PremiumListFragment, 1))
        }

        binding.toolbar.setNavigationOnClickListener(PremiumClickListener(this, 0))
        mAdapter.bindToRecyclerView(binding.premiumListView)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setEnableLoadMore(true)

        binding.premiumRefreshLayout.isRefreshing = false
        binding.premiumRefreshLayout.scollUpChild = binding.premiumListView
        binding.premiumRefreshLayout.setOnRefreshListener(PremiumRefreshListener(this))
        mAdapter.setOnLoadMoreListener(PremiumRefreshListener(this), binding.premiumListView)

        // Results are moved to the main thread before any view or adapter is touched, and the
        // subscription is kept in the fragment's disposables.
        val payment = mViewModel
                .observableOfSubject()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    when (val state = resource.state) {
                        LoadingState2 -> {
                            // Only a pull-to-refresh resets the state layout while loading; a
                            // load-more keeps the list on screen.
                            if (binding.premiumRefreshLayout.isRefreshing) mStateHelper.reset()
                        }
                        SuccessState -> {
                            val data = resource.data as List<PremiumDetail>?
                            if (data != null) {
                                mAdapter.loadMoreComplete()
                                // An empty page ends paging. If nothing is loaded yet the empty
                                // view appears; otherwise the list stays and load-more is marked
                                // finished.
                                if (data.isEmpty()) {
                                    if (mAdapter.data.size == 0) {
                                        mStateHelper.showEmpty()
                                    } else {
                                        mStateHelper.showContent()
                                        mAdapter.loadMoreEnd()
                                    }
                                } else {
                                    mStateHelper.showContent()
                                    val list = mutableListOf<MultiItemEntity>()
                                    // A refresh replaces the whole list, and a retry empties it first, so the date headers start over
                                    if (binding.premiumRefreshLayout.isRefreshing || mAdapter.data.isEmpty()) lastDate = ""
                                    data.forEach {
                                        // The header drops the year for records from the current
                                        // year: a row from this year shows day and month, and one
                                        // from an earlier year also shows the year. createTime is
                                        // in seconds, hence the factor 1000.
                                        val date = SimpleDateFormat(if (Calendar.getInstance().get(Calendar.YEAR) == java.lang.Integer.parseInt(SimpleDateFormat("yyyy", Locale.ENGLISH).format(Date(it.createTime * 1000L)))) "dd MMMM" else "dd MMMM, yyyy", Locale.ENGLISH).format(Date(it.createTime * 1000L)).trim()
                                        // Insert a date header whenever the day changes
                                        if (lastDate != date) {
                                            lastDate = date
                                            list.add(DateItem().apply { this.date = date })
                                        }
                                        list.add(PremiumItem().apply { premium = it })
                                    }
                                    // A refresh replaces the adapter's data; any other success
                                    // appends to it.
                                    if (binding.premiumRefreshLayout.isRefreshing) mAdapter.setNewData(list) else mAdapter.addData(list)
                                }
                            } else {
                                // A null list ends paging without changing the visible state.
                                mAdapter.loadMoreEnd()
                            }
                            // Cleared after the checks above have read it; an error clears it
                            // too.
                            binding.premiumRefreshLayout.isRefreshing = false
                        }
                        is ErrorState -> {
                            // The error text is built from the state's message and code and shown
                            // in the error view, next to its retry button.
                            val errorMessage = ErrorMessages.errorText(requireContext(), state.message, state.code)
                            mStateHelper.setErrorDesc(errorMessage)
                            mStateHelper.showError()
                            binding.premiumRefreshLayout.isRefreshing = false
                        }
                    }
                }
                .subscribe()
        disposables.add(payment)
    }

    /**
     * Screen name and title reported for this fragment by analytics auto-tracking.
     */
    override fun getScreenUrl(): String {
        return "voucher_history"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "voucher_history")
    }
}
