/*
 * Shows one feedback conversation as a list inside a dialog fragment, keyed by a feed id read from
 * the fragment arguments. Data arrives only through the view model's response stream: each success
 * batch is turned into rows by buildItems, then either replaces the list (after a pull-to-refresh)
 * or is appended. Pull-to-refresh, the error retry and a successful reply from ReplyDialog all
 * call requestFeedList, so every reload takes that same path. A status layout switches between
 * content and error views depending on the emitted state.
 */
package net.lorrefen.foxnovel.app.feedback.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.FeedDetailBinding
import app.feedback.data.FeedBackItem
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.app.feedback.detail.model.Feedback
import net.lorrefen.foxnovel.app.feedback.detail.model.ReplyItem
import net.lorrefen.foxnovel.app.feedback.detail.model.UserReplyItem
import net.lorrefen.foxnovel.app.feedback.detail.reply.ReplyDialog
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedBackDetailFragment : BaseBindingDialogFragment<FeedDetailBinding>(), ScreenAutoTracker {

    /**
     * Lazy so that feedId, set in onCreate, is already filled in when the factory is built on
     * first use in onViewCreated.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, BookDetailViewModelFactory(feedId, 4))[FeedBackDetailViewModel::class.java]
    }

    /**
     * Must be assigned before the response subscriber handles any non-loading state, since those
     * branches call it.
     */
    private lateinit var mStateHelper: StatusLayoutLifecycleObserver

    val adapter = DetailAdapter()

    private var feedId = 0

    companion object {
        /**
         * For [(msg A, reply R), (msg B, no reply)] with showDetailHeader true this yields
         * Header(A), ReplyItem(R), UserReplyItem(B). Only a message arriving while the list is
         * still empty becomes the header, so a leading reply-only item means no header at all.
         */
        fun buildItems(feedItems: List<FeedBackItem>, showDetailHeader: Boolean): ArrayList<Feedback> {

            val items = arrayListOf<Feedback>()

            feedItems.forEach {
                if (it.userMessage != null) {
                    if (items.isEmpty() && showDetailHeader) items.add(Feedback.Header(it.userMessage!!))
                    else items.add(UserReplyItem(it.userMessage!!))
                }
                if (it.reply != null) {
                    items.add(ReplyItem(it.reply!!))
                }
            }
            return items
        }
    }

    override fun bindData() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedDetailBinding {
        return FeedDetailBinding.bind(inflater.inflate(R.layout.feed_detail, container, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            feedId = it.getInt("feed_id", 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables.add(mViewModel.response.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.state == SuccessState) {
                mStateHelper.showContent()
                it.data?.let { feedItems ->
                    if (binding.feedDetailRefresh.isRefreshing) {
                        binding.feedDetailRefresh.isRefreshing = false
                        adapter.setNewData(buildItems(feedItems, true))
                    } else {
                        // A header is wanted only when nothing is displayed yet, so appended pages
                        // never repeat it.
                        adapter.addData(buildItems(feedItems, adapter.data.isEmpty()))
                        adapter.notifyDataSetChanged()
                    }
                }
                adapter.loadMoreComplete()
            } else if (it.state == LoadingState2) {
            } else if (it.state == EmptyResourceStatus) {
                mStateHelper.showContent()
                binding.feedDetailRefresh.isRefreshing = false
            } else if (it.state is ErrorState) {
                binding.apply {
                    feedDetailRefresh.isRefreshing = false
                    // Rows that are already loaded stay visible on failure. The error view appears
                    // only over an empty list.
                    if (adapter.data.isEmpty()) mStateHelper.showError()
                }
            }
        })

        val title = getString(R.string.feed_back_detail_title)

        binding.toolbar.apply {
            setTitle(title)
            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener {
                ActivityCompat.finishAfterTransition(requireActivity())
            }
        }

        binding.feedDetailList.apply {
            layoutManager = LinearLayoutManager(requireContext())

            adapter = this@FeedBackDetailFragment.adapter
        }

        binding.feedDetailRefresh.apply {
            // The gesture only starts a request. The result arrives through the response
            // subscription above, which sees the spinner still on and replaces the list.
            refreshes().doOnNext {
                mViewModel.requestFeedList()
            }.subscribe()

            setScollUpChild(binding.feedDetailList)
        }
        binding.feedReplySubmit.setOnClickListener {
            if (adapter.data.isNotEmpty()) {
                // Reads feedType from the first row, which the code expects to be the header.
                val detailItem = adapter.data[0] as Feedback.Header
                val feed = detailItem.item
                ReplyDialog.newInstance(eligible = true, feedId = feedId, feedType = feed.feedType).apply {
                    // Turning the spinner on makes the reloaded batch replace the list instead of
                    // being appended after the old rows.
                    successCallback = {
                        mViewModel.requestFeedList()
                        this@FeedBackDetailFragment.binding.feedDetailRefresh.isRefreshing = true
                    }
                }.showDialog(parentFragmentManager, "ReplyDialog")
            }
        }

        mStateHelper = StatusLayoutLifecycleObserver(binding.feedDetailStatus).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry(getString(R.string.error_hint_text_common)) {
                // Clears the error view before retrying, so the next state can update the status
                // layout again.
                mStateHelper.reset()
                mViewModel.requestFeedList()
            }
        }

        adapter.apply {
            setEnableLoadMore(false)
        }
        // Tapping a reply body toggles its expanded state
        binding.feedDetailList.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (view?.id == R.id.item_reply_content || view?.id == R.id.item_user_reply_content) {
                    // Only taps on a reply body flip the row's expandable flag; taps elsewhere on
                    // a row do nothing.
                    adapter.data[position].expandable = !adapter.data[position].expandable
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onDestroyView() {

        // Stops the spinner before the view is torn down.
        binding.feedDetailRefresh.isRefreshing = false

        super.onDestroyView()
    }

    override fun getScreenUrl(): String = "feedback_details"
    /**
     * The backslash escapes the dollar sign, so the key is the literal text "$title" rather than a
     * template.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "feedback_details")

    fun MutableList<*>.toStringArray() = Array(size) { get(it) as String }
}
