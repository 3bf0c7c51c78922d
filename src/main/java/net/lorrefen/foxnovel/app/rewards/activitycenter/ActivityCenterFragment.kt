/*
 * Shows a paged, pull-to-refresh list of activity-center events. Every request goes through
 * viewModel.pushNext with a cursor: an empty cursor asks for the first page, and load-more sends
 * nextCursor. Results come back on resultSubject, which is observed on the main thread. The
 * subscription decides whether to replace or append rows, stores the next cursor, and switches the
 * status layout between content, empty and error. Refresh, retry, a matching activity result and
 * onResume with reloadOnResume set all restart from "".
 */
package net.lorrefen.foxnovel.app.rewards.activitycenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener
import app.binding.ActivityCenterBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.util.AppUtils
import model.ActCenterList
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.SuccessState
import app.viewmodel.ViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers

class ActivityCenterFragment : BaseBindingFragment<ActivityCenterBinding>(), ScreenAutoTracker {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityCenterBinding =
            ActivityCenterBinding.bind(inflater.inflate(R.layout.activity_center_frag, container, false))

    /**
     * Created lazily, on first access, which may come from a listener as well as from
     * onViewCreated.
     */
    val viewModel: ActivityCenterViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(28)).get(ActivityCenterViewModel::class.java)
    }

    lateinit var mAdapter: ActivityAdapter
    lateinit var mStateHelper: StatusLayoutLifecycleObserver

    /**
     * Checked in onResume and cleared there before it triggers a full reload.
     */
    var reloadOnResume = false
    /**
     * An empty value means the first page. It holds the cursor from the last successful page.
     */
    var nextCursor = ""

    override fun getScreenUrl() = "event_center"

    override fun getTrackProperties(): JSONObject = WelvaNoUtils.jsonOf("\$title", "event_center")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStateHelper = StatusLayoutLifecycleObserver(binding!!.statusLayout).also {
            it.bind(viewLifecycleOwner)
            it.showEmptyWithImage(
                    R.drawable.img_list_empty_state,
                    getString(R.string.actcenter_empty_hint)
            )
        }
        mAdapter = ActivityAdapter().also {
            binding!!.list.layoutManager = LinearLayoutManager(requireContext())
            binding!!.list.adapter = it
            binding!!.list.addItemDecoration(SpacingItemDecoration(14))
            mStateHelper.showErrorWithRetry(getString(R.string.error_hint_text_common), RetryClickListener(this))
            binding!!.list.addOnItemTouchListener(SameAuthorItemClickListener(this, 10))
        }

        binding!!.refreshLayout.setOnRefreshListener(ActivityCenterRefreshListener(this))
        mAdapter.setOnLoadMoreListener(ActivityCenterRefreshListener(this), binding!!.list)

        // The callback touches views, so it must run on the main thread.
        val results = viewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
        val subscription = results.subscribe { result: ComponentResource<ActCenterList> ->
            when (val state = result.state) {
                SuccessState -> {
                    result.data?.let {
                        // The refresh spinner separates the two cases. With the spinner on, this
                        // is a first page and replaces the rows. With it off, this is a load-more
                        // page and is appended.
                        if (binding!!.refreshLayout.isRefreshing) {
                            mAdapter.setNewData(it.list)
                        } else {
                            mAdapter.addData(it.list)
                        }
                        // The cursor is turned into a string, so a cursor of 20 becomes "20" for
                        // the next load-more.
                        nextCursor = "${it.cursor}"
                    }
                    mAdapter.loadMoreComplete()
                    mStateHelper.showContent()
                }
                EmptyResourceStatus -> {
                    // If rows are already showing, an empty result means paging has ended.
                    // Otherwise the whole screen shows the empty state.
                    if (!mAdapter.data.isNullOrEmpty()) mAdapter.loadMoreEnd() else mStateHelper.showEmpty()
                }
                is ErrorState -> {
                    val message = ErrorMessages.errorText(requireContext(), state.message, state.code)
                    // When rows exist, the list stays on screen: load-more is marked failed and
                    // the message only appears in a toast.
                    if (!mAdapter.data.isNullOrEmpty()) {
                        mAdapter.loadMoreFail()
                        val context = requireContext()
                        // only one toast is shown at a time
                        AppUtils.currentToast?.cancel()
                        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                        AppUtils.currentToast = toast
                        toast.setText(message)
                        AppUtils.currentToast?.show()
                    } else {
                        mStateHelper.showError()
                        mStateHelper.setErrorDesc(message)
                    }
                }
                else -> {
                }
            }
            // This runs for every state, including the unhandled else branch, so the spinner
            // always stops after a result.
            binding!!.refreshLayout.isRefreshing = false
        }
        // Added to disposables so the subscription is disposed together with the fragment's other
        // subscriptions.
        disposables.add(subscription)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 with RESULT_OK clears the list and reloads the first page. The spinner is
        // not set here, so that page is appended to the list that was just emptied.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mStateHelper.reset()
            mAdapter.setNewData(emptyList())
            viewModel.pushNext("")
        }
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            reloadOnResume = false
            // The spinner is turned on before the request so that the success branch replaces the
            // data instead of appending it.
            binding!!.refreshLayout.isRefreshing = true
            mAdapter.setNewData(emptyList())
            viewModel.pushNext("")
        }
    }
}
