/*
 * Shows one book's reward ranking list with pull-to-refresh and empty or error states. The book id
 * is read from the arguments in onAttach and is used when the view model is first built.
 * onViewCreated sets up the list and the status layout, then subscribes on the main thread to the
 * view model's list and page-state subjects, keeping each subscription in disposables. The
 * firstRefresh flag is shared by the refresh handler and the list subscriber so the list scrolls
 * to the top after new data arrives.
 */
package net.lorrefen.foxnovel.app.gift.giftwall

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.GiftListBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.app.payment.log.PageState
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONException
import org.json.JSONObject
import app.rx.view.RxViewObservable

class GiftWallFragment : BaseBindingFragment<GiftListBinding>(), ScreenAutoTracker {

    /**
     * Set in onAttach from the "book_id" argument, or empty if it is absent; the view model
     * factory converts it with toInt.
     */
    private var _bookId: String = ""

    private lateinit var mStateHelper: StatusLayoutLifecycleObserver

    private val mAdapter by lazy { GiftWallAdapter() }

    /**
     * Built lazily on first access, which happens in onViewCreated, so it runs after onAttach has
     * set _bookId.
     */
    private val mViewModel by viewModels<GiftWallViewModel> {
        BookDetailViewModelFactory(_bookId.toInt(), 6)
    }
    /**
     * Starts true so the first list shown is scrolled to the top; the refresh handler sets it
     * again, and the list subscriber clears it after scrolling.
     */
    private var firstRefresh = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            _bookId = it.getString("book_id") ?: ""
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GiftListBinding {
        return GiftListBinding.bind(inflater.inflate(R.layout.bookreward_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is a lazy field and outlives the view, so entries from an earlier view are
        // dropped here before the subjects replay their latest values.
        mAdapter.data.clear()
        binding.giftListRefresh.setScollUpChild(binding.listView)
        binding.listView.adapter = mAdapter
        binding.listView.layoutManager = LinearLayoutManager(context)

        // The retry button re-requests the list, and the status subscription below then picks the
        // state to show.
        mStateHelper = StatusLayoutLifecycleObserver(binding.statusLayout).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry("Something went wrong", View.OnClickListener {
                mViewModel.requestBookRewardList()
            })
        }

        binding.toolbar.setNavigationOnClickListener {
            ActivityCompat.finishAfterTransition(requireActivity())
        }
        binding.toolbar.title = getString(R.string.fan_ranks)

        // Pull-to-refresh events
        val refresh = RxViewObservable(binding.giftListRefresh, 1)
            .doOnNext {
                mViewModel.requestBookRewardList()
                firstRefresh = true
            }
            .subscribe()
        disposables.add(refresh)

        // comments is a BehaviorSubject, so this subscription gets the latest list at once without
        // starting a new request.
        val commentList = mViewModel.comments.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mAdapter.setNewData(it)
                if (firstRefresh) {
                    // Back to the top after a refresh
                    binding.listView.scrollToPosition(0)
                    firstRefresh = false
                }
                // This stops the spinner on every list emission, including the first one.
                binding.giftListRefresh.isRefreshing = false
            }
        disposables.add(commentList)

        val mStatus = mViewModel.status.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    PageState.LOADING -> {
                        // This shows the content view only when nothing is listed yet.
                        if (mAdapter.data.isEmpty()) {
                            mStateHelper.showContent()
                        }
                    }
                    PageState.LOAD_ERROR -> {
                        mStateHelper.showError()
                        binding.giftListRefresh.isRefreshing = false
                    }
                    PageState.EMPTY -> {
                        // The view model emits the list before the status, so for an empty result
                        // the adapter already holds zero items here.
                        if (mAdapter.itemCount == 0) {
                            mStateHelper.showEmpty()
                        }
                    }
                    PageState.LOADED -> {
                        mStateHelper.showContent()
                    }
                    else -> {
                    }
                }
            }
        disposables.add(mStatus)
    }

    /**
     * This screen name and the $title property are what ScreenAutoTracker reports for this screen.
     */
    override fun getScreenUrl(): String {
        return "top_funs"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        return JSONObject().put("\$title", "top_funs")
    }
}
