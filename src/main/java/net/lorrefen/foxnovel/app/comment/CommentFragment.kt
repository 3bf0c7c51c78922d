/*
 * Shows one book's comments with sort buttons, pull-to-refresh, paging, voting, reporting and
 * deleting. User actions either call viewModel.getAllComments(sortType) or push into view-model
 * subjects, and the action classes beside this fragment do the latter. Results come back on
 * commentSubject, voteSubject, refreshSubject and the report view model's stream. They are
 * observed on the main thread and applied to commentAdapter and stateHelper, and every
 * subscription is held in disposables. The needReset flag, shared between the triggers and the
 * commentSubject handler, decides whether a page replaces or extends the list. onAttach must read
 * bookId before viewModel is first touched.
 */
package net.lorrefen.foxnovel.app.comment

import net.lorrefen.foxnovel.app.comment.CommentListListener as CommentItemListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import com.google.android.gms.measurement.internal.ReaderNavigator
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.CommentListBinding
import group.deny.app.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.feedback.data.Book
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.app.bookdetail.ReportBookViewModel
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import app.rx.view.RxViewObservable
import app.viewmodel.ViewModelFactory

class CommentFragment : BaseBindingFragment<CommentListBinding>(), ScreenAutoTracker {
    val commentAdapter: CommentListAdapter by lazy { CommentListAdapter() }
    /**
     * Set to 1 by the liked button and 0 by the latest button, and reused by refresh and reloads
     * so they keep the chosen order.
     */
    var sortType = 1
    /**
     * Both pop layouts are inflated once, on first use, with no parent, so the same view object is
     * reused every time.
     */
    val popMoreLayout by lazy {
        layoutInflater.inflate(R.layout.pop_comment_more_action, null) }
    val popSingleLayout by lazy {
        layoutInflater.inflate(R.layout.pop_comment_single_action, null)
    }
    private lateinit var stateHelper: StatusLayoutLifecycleObserver
    /**
     * True while the next successful page must replace the list and scroll to the top instead of
     * being appended; the commentSubject handler clears it after applying it.
     */
    private var needReset = true
    var bookId = ""
    var bookInfo: Book? = null
    /**
     * The factory runs on first access, and bookId.toInt() throws on an empty or non-numeric id,
     * so this must not be read before onAttach has set bookId.
     */
    val viewModel: CommentViewModel by viewModels {
        BookDetailViewModelFactory(
            bookId.toInt(),
            2
        )
    }
    val reportViewModel: ReportBookViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(4)).get(ReportBookViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CommentListBinding {
        return CommentListBinding.bind(inflater.inflate(R.layout.book_comment_list_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a fragment field and outlives the view, so a recreated view starts from
        // an empty list instead of stale rows.
        commentAdapter.data.clear()
        binding.commentListRefresh.setScollUpChild(binding.commentListRv)
        binding.commentListRv.adapter = commentAdapter
        val lm = LinearLayoutManager(context)
        binding.commentListRv.layoutManager = lm
        // Child clicks and load-more requests each go to their own new listener instance built
        // around this fragment.
        commentAdapter.setOnItemChildClickListener(CommentItemListener(this))
        commentAdapter.setOnLoadMoreListener(CommentItemListener(this), binding.commentListRv)
        binding.commentSortLiked.isSelected = true
        // The status layout is bound to the view lifecycle, and its empty and error views are
        // configured up front so later calls only switch between them.
        stateHelper = StatusLayoutLifecycleObserver(binding.commentListState).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state,"There is Nothing.")
            showErrorWithRetry("Something went wrong", CommentClickListener(this@CommentFragment, 0))
        }
        binding.toolbar.setNavigationOnClickListener(CommentClickListener(this, 1))

        disposables.run {
            // A click on the already-selected sort does nothing, so repeated taps send no request,
            // and needReset makes the new order replace the list.
            add(binding.commentSortLiked.clicks().subscribe {
                if (binding.commentSortLiked.isSelected.not()) {
                    sortType = 1
                    binding.commentSortLiked.isSelected = true
                    binding.commentSortLatest.isSelected = false
                    needReset = true
                    viewModel.getAllComments(sortType)
                }
            })
            add(binding.commentSortLatest.clicks().subscribe {
                if (binding.commentSortLatest.isSelected.not()) {
                    sortType = 0
                    binding.commentSortLatest.isSelected = true
                    binding.commentSortLiked.isSelected = false
                    needReset = true
                    viewModel.getAllComments(sortType)
                }
            })
            add(binding.addComment.clicks().subscribe {
                startAfterLogin {
                    ReaderNavigator.commentDialog(1, bookId.toInt(), 0).show(childFragmentManager, "CommentDialogFragment")
                }
            })
            // A pull-to-refresh reloads with the current sort and forces the result to replace the
            // list.
            add(RxViewObservable(binding.commentListRefresh, 1)
                .doOnNext {
                    viewModel.getAllComments(sortType)
                    needReset = true
                }
                .subscribe())
            // The book info is stored for later use, and its name becomes the toolbar title.
            add(viewModel.bookSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bookInfo = it }
                .doOnNext { binding.toolbar.title = bookInfo?.name }
                .subscribe())
            add(viewModel.commentSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val book = it.data
                    val state = it.state
                    if (state == SuccessState) {
                        stateHelper.showContent()
                        // A success with no data is treated as the end of paging: load-more stops
                        // and the spinner is cleared here, because the early return skips the
                        // shared reset at the bottom.
                        if (book == null) {
                            commentAdapter.loadMoreEnd()
                            binding.commentListRefresh.isRefreshing = false
                            return@subscribe
                        }
                        binding.commentsSize.text =
                            getString(R.string.dialog_comment_total_des).format(book.total.toString())
                        // Append only when a load-more is running and no reset is pending; a
                        // refresh or sort change during paging makes the page replace the list.
                        if (commentAdapter.isLoading && !needReset) {
                            commentAdapter.addData(book.list)
                        } else {
                            commentAdapter.setNewData(book.list)
                        }
                        if (needReset) {
                            binding.commentListRv.scrollToPosition(0)
                            needReset = false
                        }
                        // For example, with total 45 the list at 40 rows gets loadMoreComplete and
                        // may page again, while at 45 rows loadMoreEnd stops paging.
                        if (book.total <= commentAdapter.data.size) {
                            commentAdapter.loadMoreEnd()
                        } else {
                            commentAdapter.loadMoreComplete()
                        }
                    } else if (state is EmptyResourceStatus) {
                        // An empty page keeps showing rows already loaded and only shows the empty
                        // view when the list has nothing.
                        if (commentAdapter.data.size == 0) {
                            stateHelper.showEmpty()
                        } else {
                            stateHelper.showContent()
                        }
                        commentAdapter.loadMoreEnd()
                    } else if (state is ErrorState) {
                        // The full error view replaces the list only when there is nothing to show
                        // or a reset was requested; otherwise the rows stay and only the toast
                        // appears.
                        if (commentAdapter.data.isEmpty() || needReset) {
                            stateHelper.showError()
                        }
                        val message = ErrorMessages.errorText(requireContext(), state.message, state.code)
                        ToastUtils.showToast(requireContext(), message)
                    } else if (state == LoadingState) {
                        // While loading with no rows, the content view is shown so an earlier
                        // empty or error view does not stay up.
                        if (commentAdapter.data.isEmpty()) {
                            stateHelper.showContent()
                        }
                    } else if (state == LoadEmpty) {
                        stateHelper.showEmpty()
                    }
                    // Every state except the early return above clears the refresh spinner here.
                    binding.commentListRefresh.isRefreshing = false
                })
            add(viewModel.voteSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    val item = it.data
                    val state = it.state
                    if (state is SuccessState) {
                        // The first value of the vote result's pair is the adapter position whose
                        // row is redrawn.
                        item?.let { commentAdapter.notifyItemChanged(it.first) }
                    } else if (state is ErrorState) {
                        val message = ErrorMessages.errorText(requireContext(), state.message, state.code)
                        ToastUtils.showToast(requireContext(), message)
                    }
                }
                .subscribe())
            // throttleFirst lets only the first vote click in each 1000 ms window through. That
            // click marks the comment voted and redraws its row at once.
            add(viewModel.voteClickSubject.hide()
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    val pos = it.first
                    val item = it.second
                    item.voted = true
                    commentAdapter.notifyItemChanged(pos)
                }
                .subscribe())
            add(reportViewModel.observeHide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val item = it.data
                    item?.let {
                        // When the report result's count reaches 5 or more, the row is dropped
                        // from the list. viewModel.isLoading is set so finishWithResult reports a
                        // change.
                        if (it.second.result.count >= 5) {
                            viewModel.isLoading = true
                            commentAdapter.remove(it.first)
                        }
                        ToastUtils.showToast(requireContext(), it.second.message)
                    }
                })
            add(viewModel.refreshSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { resource ->
                    val state = resource.state
                    val data = resource.data
                    if (state is SuccessState) {
                        // On success the result data is passed straight to commentAdapter.remove
                        // to drop the deleted row.
                        commentAdapter.remove(data!!)
                    } else if (state is ErrorState) {
                        val message = ErrorMessages.errorText(requireContext(), state.message, state.code)
                        ToastUtils.showToast(requireContext(), message)
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 666 clears the list and reloads it with the current
        // sort.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            commentAdapter.data.clear()
            commentAdapter.notifyDataSetChanged()
            viewModel.getAllComments(sortType)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // A missing argument or a missing book_id leaves bookId empty.
            bookId = it.getString("book_id") ?: ""
        }
    }

    // Tells the caller whether any vote or comment changed, then closes the screen.
    fun finishWithResult() {
        val intent = Intent()
        // The flag is true after a report removal, which sets isLoading, or when any comment was
        // recorded in votedComments.
        intent.putExtra("vote_has_changed", viewModel.isLoading || viewModel.votedComments.isNotEmpty())
        requireActivity().setResult(Activity.RESULT_OK, intent)
        ActivityCompat.finishAfterTransition(requireActivity())
    }

    override fun getScreenUrl(): String = "comment_all"

    override fun getTrackProperties(): JSONObject {
        // The backslash escapes Kotlin templating, so the key is the literal text "$title".
        return JSONObject().put("\$title", "comment_all")
    }
}
