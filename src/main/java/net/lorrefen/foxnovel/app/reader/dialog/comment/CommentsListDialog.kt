/*
 * Shows a paged list of comments in a dialog anchored to the bottom of the screen, with an input
 * box for writing a new comment, all configured from fragment arguments that are read lazily.
 * onViewCreated connects the views to RxJava streams. Text and click streams from the edit box and
 * submit button feed CommentEditViewModel, while streams from CommentsViewModel and
 * ReportBookViewModel drive the adapter, the status layout and the title. Every subscription goes
 * into one CompositeDisposable, which is cleared in onDestroyView, and every view access goes
 * through binding. Posted and deleted comments are reported through the two listeners set by the
 * public setters, and a failed runAfterLogin check opens a screen for a result that returns
 * through onActivityResult.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.payment.epoxy_models.TrackedClickListener as IndexedClickListener
import com.elritix.data.drawer.cache.LoginIntentFactory
import app.binding.DialogCommentListBinding
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import app.feedback.data.Comment
import group.deny.app.util.ToastUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import java.util.concurrent.TimeUnit
import app.feedback.data.CommentPage
import app.feedback.data.ReportResponse
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.AnimatorStateListener
import net.lorrefen.foxnovel.app.bookdetail.BookDetailMoveListener
import net.lorrefen.foxnovel.app.bookdetail.CommentEditViewModel
import net.lorrefen.foxnovel.app.bookdetail.ReportBookViewModel
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent as TextChangeEvent
import rxview.ViewEventObservable as TextChangeObservable
import app.viewmodel.ViewModelFactory
import net.lorrefen.foxnovel.app.reader.dialog.comment.CommentsListClickListener as CommentsDialogClickListener

class CommentsListDialog : DialogFragment() {
    /**
     * Set in onCreateView and then dereferenced with !! everywhere, so each handler below assumes
     * the view still exists.
     */
    internal var binding: DialogCommentListBinding? = null
    internal var bookDetailCallback: BookDetailMoveListener? = null
    internal var commentDeleteListener: CommentRangeListener? = null
    internal lateinit var mStateHelper: StatusLayoutLifecycleObserver
    /**
     * Holds the total from the last successful page, is decremented on each confirmed delete, and
     * feeds the count in the title.
     */
    private var commentCount = 0
    /**
     * Becomes true the first time the edit box gains focus while the list is shown, so the
     * slide-away animation runs only once per dialog.
     */
    internal var inputSheetShown = false

    internal val popLayoutMore: View by lazy {
        layoutInflater
            .inflate(R.layout.pop_comment_more_action, null)
    }
    internal val popLayoutSingle: View by lazy {
        layoutInflater
            .inflate(R.layout.pop_comment_single_action, null)
    }

    internal val mCommentViewModel: CommentEditViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(3)
        )[CommentEditViewModel::class.java]
    }

    /**
     * Built lazily from the argument fields, so neither this nor mViewModel, whose factory
     * receives it, may be touched before the arguments are set.
     */
    private val requestCommentModel: RequestCommentModel by lazy {
        RequestCommentModel(mBookId, mType, mChapterId, mIndexOfParagraph)
    }

    internal val mViewModel: CommentsViewModel by lazy {
        ViewModelProvider(
            this,
            CommentsViewModelFactory(requestCommentModel, mShowCommentList)
        )[CommentsViewModel::class.java]
    }

    internal val mReportBookViewModel: ReportBookViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(4)
        )[ReportBookViewModel::class.java]
    }

    internal val mAdapter: CommentsListAdapter by lazy { CommentsListAdapter() }

    private val disposables = CompositeDisposable()

    /**
     * Each argument is read once on first access and then cached; a missing bundle or key falls
     * back to 0, to true for show_comment_list, or to an empty string.
     */
    private val mBookId: Int by lazy { arguments?.getInt("book_id", 0) ?: 0 }
    internal val mType: Int by lazy { arguments?.getInt("type", 0) ?: 0 }
    internal val mChapterId: Int by lazy { arguments?.getInt("chapter_id", 0) ?: 0 }
    internal val mIndexOfParagraph: Int by lazy { arguments?.getInt("index_of_paragraph", 0) ?: 0 }
    internal val mShowCommentList: Boolean by lazy {
        arguments?.getBoolean("show_comment_list", true) ?: true
    }
    private val mParagraphContent: String by lazy { arguments?.getString("paragraph_content", "") ?: "" }

    /**
     * A result for request 2020 reloads the list from scratch, and 2021 is the code runAfterLogin
     * uses when the edit box is tapped; other codes, or a result that is not OK, do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 2020 && resultCode == Activity.RESULT_OK -> {
                // Clearing the adapter and setting page back to 0 before reloading keeps old rows
                // from mixing with the first page.
                mAdapter.data.clear()
                mViewModel.page = 0
                mViewModel.getAllComments()
            }
            requestCode == 2021 && resultCode == Activity.RESULT_OK -> {
                binding!!.commentEdit.postDelayed(FocusInputRunnable(this, 1), 100)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is stored in the field before the root is returned, because onViewCreated
        // and every stream read it from there.
        DialogCommentListBinding.bind(layoutInflater.inflate(R.layout.dialog_comment_list, container, false))
            .apply { binding = this }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() ends every subscription tied to the view but keeps the composite usable, so a
        // recreated view can add new subscriptions.
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()

        // Full width, content height, a transparent background and bottom gravity make the dialog
        // sit like a sheet at the bottom of the screen.
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setGravity(Gravity.BOTTOM)
        }

        // In input-only mode the keyboard is requested on every start, and the edit box is focused
        // first so showSoftInput has a target.
        if (!mShowCommentList) {
            binding!!.apply {
                commentEdit.requestFocus()
                (commentEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(commentEdit, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Type 2 gets the send-comments title here; for type 5, later state updates overwrite the
        // title with the total.
        if (mType == 2) {
            binding!!.dialogTitle.text = resources.getString(R.string.reader_setting_send_comments)
        } else {
            binding!!.dialogTitle.text = resources.getString(R.string.dialog_comment_loading_des)
        }

        // Input-only mode hides the list and moves the dialog background onto the bottom bar, so
        // the bar stands alone.
        if (!mShowCommentList) {
            binding!!.apply {
                commentsList.visibility = View.GONE
                bottomLayout.setBackgroundResource(R.drawable.bg_comment_dialog)
            }
        }

        // When hasBookshelfItems() is false, the edit box can't take focus or raise the keyboard,
        // so a tap only reaches the click stream below.
        binding!!.commentEdit.isFocusable = RepositoryProvider.hasBookshelfItems()

        // Newlines are removed so the quoted paragraph shows as one continuous run of text.
        binding!!.paragraphContent.text = mParagraphContent.replace("\n", "")

        // The helper is bound to the view lifecycle and given its empty and retry views up front;
        // mStateHelper is lateinit, so it must be set before the state stream below emits.
        binding!!.statusLayout.let {
            val helper = StatusLayoutLifecycleObserver(it)
            helper.bind(viewLifecycleOwner)
            helper.showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            helper.showErrorWithRetry("Something went wrong", CommentsDialogClickListener(this, 0))
            mStateHelper = helper
        }

        binding!!.closeButton.setOnClickListener(CommentsDialogClickListener(this, 2))

        binding!!.commentsRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        mAdapter.setOnLoadMoreListener(CommentsListListener(this), binding!!.commentsRecycler)

        disposables.add(
            binding!!.commentEdit.textChanges()
                .doOnNext {
                    // Submit is enabled only above five characters, counted before trimming:
                    // "hello" (5) leaves it disabled, while "hello!" (6) enables it.
                    binding!!.submitButton.isEnabled = (binding!!.commentEdit.text?.length ?: 0) > 5
                }
                .subscribe()
        )

        // Text longer than 500 characters is cut back in place to its first 500; pasting 520
        // characters deletes the last 20.
        disposables.add(
            TextChangeObservable<TextChangeEvent>(0, binding!!.commentEdit)
                .filter { event: TextChangeEvent -> (event.editable?.length ?: 0) > 500 }
                .doOnNext { event: TextChangeEvent -> event.editable?.let { it.delete(500, it.length) } }
                .subscribe()
        )

        // Runs only in list mode, only on focus gain and only once, sliding the list down by its
        // own height while it fades out and moving the quoted paragraph down by the same distance.
        disposables.add(
            TextChangeObservable<Boolean>(2, binding!!.commentEdit)
                .filter { focused: Boolean -> mShowCommentList && focused && !inputSheetShown }
                .doOnNext {
                    inputSheetShown = true
                    // The height is read when focus arrives, so a list that is not yet laid out
                    // would give 0 and make both slides zero-length.
                    val height = binding!!.commentsList.height
                    ObjectAnimator.ofPropertyValuesHolder(
                        binding!!.commentsList,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, height.toFloat()),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
                    ).apply {
                        duration = 400
                        startDelay = 300
                    }.start()
                    // This animator shares the 300 ms delay and 400 ms duration with the one
                    // above, so the paragraph and the list move together; only this animator
                    // carries the AnimatorStateListener.
                    ObjectAnimator.ofPropertyValuesHolder(
                        binding!!.paragraphContent,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, height.toFloat())
                    ).apply {
                        duration = 400
                        startDelay = 300
                        addListener(AnimatorStateListener(this@CommentsListDialog, 2))
                    }.start()
                }
                .subscribe()
        )

        // Taps within 400 ms of the last accepted tap are dropped; when the runAfterLogin check
        // passes, the empty action means the tap does nothing more.
        disposables.add(
            binding!!.commentEdit.clicks()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .doOnNext {
                    runAfterLogin(2021) {}
                }
                .subscribe()
        )

        // The text is trimmed before the spam check, and a rejected comment shows the rule message
        // and goes no further.
        disposables.add(
            binding!!.submitButton.clicks()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map {
                    binding!!.commentEdit.text.toString().trim()
                }
                .filter {
                    if (spamRegex.matches(it)) {
                        toast(context?.getString(R.string.message_comment_error_rule))
                        false
                    } else {
                        true
                    }
                }
                .doOnNext {
                    // Both inputs stay disabled until textSubject reports back, which blocks a
                    // second submit while the request is in flight.
                    binding!!.submitButton.isEnabled = false
                    binding!!.commentEdit.isEnabled = false
                    mCommentViewModel.submitComment(
                        mType,
                        mBookId,
                        mChapterId,
                        mIndexOfParagraph,
                        it
                    )
                }
                .subscribe()
        )

        mAdapter.setOnItemChildClickListener(CommentsListListener(this))

        binding!!.bottomLayout.setOnClickListener(IndexedClickListener(9))
        binding!!.paragraphContent.setOnClickListener(IndexedClickListener(10))
        binding!!.commentsList.setOnClickListener(IndexedClickListener(11))
        binding!!.contentLayout.setOnClickListener(CommentsDialogClickListener(this, 1))

        mViewModel.stateSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { stateObj ->
                val commentPage = stateObj.data as CommentPage?
                when (val state = stateObj.state) {
                    SuccessState -> {
                        binding!!.loadingLayout.visibility = View.GONE
                        mStateHelper.showContent()

                        commentPage?.let { list ->
                            commentCount = list.total
                            val commentList = list.list
                            if (mType == 5) {
                                binding!!.dialogTitle.text =
                                    getString(R.string.dialog_comment_total_des).format(list.total.toString())
                            }
                            // isLoading is true during a load-more, so later pages are appended,
                            // while any other success replaces the list.
                            if (mAdapter.isLoading) {
                                mAdapter.addData(commentList)
                            } else {
                                mAdapter.setNewData(commentList)
                            }
                            // Paging ends once the loaded rows reach the total: with a total of 25
                            // and 20 rows loaded, loadMoreComplete is called, and after 5 more
                            // arrive, 25 <= 25 calls loadMoreEnd.
                            if (list.total <= mAdapter.data.size) {
                                mAdapter.loadMoreEnd()
                            } else {
                                mAdapter.loadMoreComplete()
                            }
                        }
                    }
                    is EmptyResourceStatus -> {
                        // An empty page switches to the empty view only when nothing is loaded
                        // yet, and further load-more is stopped either way.
                        if (mAdapter.data.size == 0) {
                            mStateHelper.showEmpty()
                        } else {
                            mStateHelper.showContent()
                        }
                        mAdapter.loadMoreEnd()
                    }
                    is ErrorState -> {
                        // An error replaces the list with the retry view only when nothing has
                        // loaded, so a failed later page keeps the existing rows and marks
                        // load-more as failed.
                        if (mAdapter.data.isEmpty()) {
                            mStateHelper.showError()
                            if (mType == 5) {
                                binding!!.dialogTitle.text = getString(R.string.dialog_comment_error)
                            }
                        }
                        mAdapter.loadMoreFail()
                        toast(androidx.work.ErrorMessages.errorText(requireContext(), state.message, state.code))
                    }
                    LoadingState -> {
                        if (mAdapter.data.isEmpty()) {
                            mStateHelper.showContent()
                        }
                    }
                    // Unlike EmptyResourceStatus, this shows the empty view even when rows are
                    // already loaded.
                    LoadEmpty -> {
                        mStateHelper.showEmpty()
                        if (mType == 5) {
                            binding!!.dialogTitle.text = getString(R.string.dialog_comment_total_des).format("0")
                        }
                    }
                    else -> {}
                }
            }
            .subscribe()
            .also { disposables.add(it) }

        // Carries the result of submitComment: both inputs are re-enabled on every result, and the
        // text is cleared only on success.
        mCommentViewModel.textSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                binding!!.submitButton.isEnabled = true
                binding!!.commentEdit.isEnabled = true
                if (it.state is SuccessState) binding!!.commentEdit.text?.clear()
            }
            .subscribe {
                // On success the reader is notified only for type 5, then a toast is shown and the
                // dialog is dismissed; an error keeps the dialog open with the text intact.
                when (val state = it.state) {
                    is ErrorState -> {
                        toast(androidx.work.ErrorMessages.errorText(requireContext(), state.message, state.code))
                    }
                    SuccessState -> {
                        if (mType == 5) {
                            bookDetailCallback?.onCommentPublished(mChapterId, mIndexOfParagraph)
                        }
                        toast(resources.getString(R.string.detail_comment_success))
                        dismiss()
                    }
                    else -> {}
                }
            }.also { disposables.add(it) }

        mViewModel.dataSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The data is a pair of row position and comment, and a success redraws just that
                // row.
                val data = it.data as Pair<Int, Comment>?
                when (val state = it.state) {
                    is SuccessState -> {
                        if (data != null) {
                            mAdapter.notifyItemChanged(data.first)
                        }
                    }

                    is ErrorState -> {
                        toast(androidx.work.ErrorMessages.errorText(requireContext(), state.message, state.code))
                    }

                    else -> {}
                }
            }
            .subscribe()
            .also {
                disposables.add(it)
            }

        // throttleFirst comes before observeOn, so vote events within one second of an accepted
        // event are dropped; the accepted comment is marked liked and its row redrawn.
        mViewModel.voteSubject.hide().throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                it.second.liked = true
                mAdapter.notifyItemChanged(it.first)
            }
            .subscribe()
            .also {
                disposables.add(it)
            }

        mReportBookViewModel.observeHide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val data = it.data as Pair<Int, ReportResponse>?
                if (data != null) {
                    // The row is removed only when the result code is at least 5, while the
                    // response message is shown in either case.
                    if (data.second.result.code >= 5) {
                        mAdapter.remove(data.first)
                    }
                    toast(data.second.message)
                }
            }.also { disposables.add(it) }

        mViewModel.refreshSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // On success the position must be non-null, because of the !! below.
                val position = it.data as Int?
                when (val status = it.state) {
                    is SuccessState -> {
                        mAdapter.remove(position!!)

                        // The count drops along with the row, so with a count of 1 the title shows
                        // a total of "0" and the empty view appears.
                        commentCount--
                        binding!!.dialogTitle.text = getString(R.string.dialog_comment_total_des).format(commentCount.toString())
                        if (commentCount <= 0) {
                            mStateHelper.showEmpty()
                        }
                        // The reader is told which chapter and paragraph lost a comment.
                        commentDeleteListener?.onRangeSelected(mChapterId, mIndexOfParagraph)
                    }
                    is ErrorState -> {
                        toast(androidx.work.ErrorMessages.errorText(requireContext(), status.message, status.code))
                    }
                    else -> {}
                }
            }.also { disposables.add(it) }
    }

    /**
     * The style depends on whether the list is shown, and both back and an outside touch close the
     * dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            Dialog(requireContext(), if (mShowCommentList) R.style.BottomSheetEditStyle else R.style.BottomSheetSoftInputStyle)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /** The reader's listener for a posted comment (told the chapter and paragraph). */
    fun setOnCommentSuccessListener(listener: BookDetailMoveListener) {
        bookDetailCallback = listener
    }

    /** The reader's listener for a deleted comment (told the chapter and paragraph). */
    fun setOnCommentRemoveListener(listener: CommentRangeListener) {
        commentDeleteListener = listener
    }

    companion object {
        /**
         * matches() requires the whole trimmed text to fit one branch: digits only, a chunk
         * repeated four or more times in a row such as "hahahaha", text starting with five or more
         * digits, or text containing a run of three or more whitespace characters.
         */
        internal val spamRegex = Regex("(?:^\\d+\$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)")

        /** The filter as a static field, which the reader's click tracking reads to load this class. */
        @JvmField
        val regex: Regex = spamRegex
    }

    // Shows a short toast, replacing the one shown before.
    private fun toast(message: String?) {
        val context = requireContext()
        ToastUtils.lastToast?.cancel()
        // The application context keeps the toast independent of this dialog's window, so it can
        // outlive dismiss().
        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        ToastUtils.lastToast = toast
        toast?.setText(message)
        ToastUtils.lastToast?.show()
    }

    // Runs the action right away, otherwise opens the login screen for a result with the given request code.
    internal fun runAfterLogin(requestCode: Int, action: () -> Unit) {
        if (RepositoryProvider.getBookshelfCount() > 0) {
            action.invoke()
        } else {
            // The result returns to onActivityResult under the same request code.
            startActivityForResult(LoginIntentFactory.createLoginIntent(requireContext()), requestCode)
        }
    }
}
