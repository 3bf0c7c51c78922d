/*
 * Shows the user's feedback list with pull-to-refresh, paging and empty and error states. The view
 * model's BehaviorSubject delivers ComponentResource values that setupFeedList applies on the main
 * thread. Whether a success replaces or extends the list depends on whether the refresh indicator
 * is showing at that moment. Click listeners built with this fragment reach back into viewModel
 * and mStateHelper, so onViewCreated has to set mStateHelper before they can fire.
 */
package net.lorrefen.foxnovel.app.feedback.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener
import app.framework.common.ui.reader_group.sameauthor.CallbackDispatcher as SameAuthorLoadMoreListener
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.UserFeedBinding
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import app.feedback.data.FeedBackHeader
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.feedback.detail.FeedBackDetailClickListener
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.rx.view.RxViewObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.viewmodel.ViewModelFactory

class UserFeedBackFragment : BaseBindingFragment<UserFeedBinding>(), ScreenAutoTracker {

    /**
     * Built on first access, so the view model, and with it the first load from offset 0, starts
     * when onViewCreated subscribes.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(8)).get(UserFeedBackViewModel::class.java)
    }

    val adapter = UserFeedBackAdapter()

    /**
     * Set in onViewCreated. The error-mode click listener calls reset on it before reloading.
     */
    lateinit var mStateHelper: StatusLayoutLifecycleObserver

    // Copies the list into a String array.
    fun List<String>.toStringArray(): Array<String?> {
        // The array has the list's size and the same order, and an empty list gives an empty
        // array.
        val count = size
        val array = arrayOfNulls<String>(count)
        for (i in 0 until count) {
            array[i] = get(i)
        }
        return array
    }


    override fun getScreenUrl(): String = "feedback_list"


    override fun getTrackProperties(): JSONObject? {
        // The backslash keeps the dollar sign literal, so the property key is "$title".
        return WelvaNoUtils.jsonOf("\$title", "feedback_list")
    }

    override fun onDestroyView() {
        // Clears the indicator before the view goes away.
        binding.userFeedRefresh.isRefreshing = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A BehaviorSubject replays its latest value, so a recreated view gets the last state at
        // once; hide() exposes it only as an Observable.
        val dis1 = viewModel.subject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setupFeedList)
        disposables.add(dis1)

        binding.run {
            toolbar.title = getString(R.string.use_feed_toolbar_title)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            toolbar.setNavigationOnClickListener(FeedBackClickListener(this@UserFeedBackFragment, FeedBackClickListener.FEED_BACK_BACK))

            userFeedList.layoutManager = LinearLayoutManager(requireContext())
            userFeedList.adapter = adapter

            feedHeaderButton.setOnClickListener(FeedBackClickListener(this@UserFeedBackFragment, FeedBackClickListener.FEED_BACK_ADD))

            // A pull gesture reloads from offset 0; the indicator is showing at that point, so the
            // result replaces the rows instead of adding to them.
            RxViewObservable(binding.userFeedRefresh, 1)
                .doOnNext { viewModel.loadFeedList(0) }
                .subscribe()

            binding.userFeedRefresh.setScollUpChild(userFeedList)
            // Bound to the view lifecycle; the empty view and the error view with its retry
            // listener are set up here.
            mStateHelper = StatusLayoutLifecycleObserver(userFeedStatus).apply {
                bind(viewLifecycleOwner)
                showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
                showErrorWithRetry("Something went wrong", FeedBackClickListener(this@UserFeedBackFragment, FeedBackClickListener.FEED_BACK_ERROR))
            }

            // The adapter calls this when the list scrolls to its end; setupFeedList answers
            // through loadMoreComplete, loadMoreEnd or loadMoreFail.
            adapter.setOnLoadMoreListener(SameAuthorLoadMoreListener(this@UserFeedBackFragment, 19), binding.userFeedList)

            binding.userFeedList.addOnItemTouchListener(SameAuthorItemClickListener(this@UserFeedBackFragment, 5))

            binding.userFeedList.addOnItemTouchListener(FeedBackDetailClickListener(this@UserFeedBackFragment, 3))
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reload's result goes through observeOn(mainThread), so it arrives after this method
        // has set the indicator; the new data then replaces the list.
        if (requestCode == FeedBackClickListener.REQUEST_FOR_FEEDBACK_RESULT &&
                resultCode == Activity.RESULT_OK) {
            viewModel.loadFeedList(0)
            binding.userFeedRefresh.isRefreshing = true
        }
    }

    private fun setupFeedList(resource: ComponentResource<Any>) {
        val status = resource.state
        when (status) {

            is SuccessState -> {
                mStateHelper.showContent()
                // In a SuccessState the view model always puts the non-empty list from the
                // repository here.
                val list: List<FeedBackHeader>? = resource.data as List<FeedBackHeader>?
                if (list != null) {
                    // With the indicator showing, the result is a fresh first page and replaces
                    // the rows; otherwise it is a further page and is added. Ten rows plus a page
                    // of ten gives twenty.
                    if (binding.userFeedRefresh.isRefreshing) {
                        binding.userFeedRefresh.isRefreshing = false
                        adapter.setNewData(list)
                    }
                    else {
                        adapter.addData(list)
                        adapter.notifyDataSetChanged()
                    }
                }
                adapter.loadMoreComplete()
            }

            is EmptyResourceStatus -> {
                // With no rows the empty view is shown; with rows, an empty page means paging has
                // reached its end.
                if (adapter.data.isEmpty()) {
                    mStateHelper.showEmpty()
                }
                else {
                    mStateHelper.showContent()
                    adapter.loadMoreEnd()
                }
            }

            is LoadingState -> {

            }

            is ErrorState -> {
                // The full error view appears only when nothing is listed; otherwise the load-more
                // footer shows the failure.
                binding.userFeedRefresh.isRefreshing = false
                if (adapter.data.size == 0) {
                    mStateHelper.showError()
                }
                adapter.loadMoreFail()
            }
            else -> {
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UserFeedBinding {
        // Inflated without attaching to the container, which the fragment manager attaches itself.
        return UserFeedBinding.bind(inflater.inflate(R.layout.user_feed_back_frag, container, false))
    }

}
