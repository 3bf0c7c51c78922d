/*
 * Shows a chapter's comments in a bottom-anchored dialog, with an input for posting a new comment.
 * The arguments are read lazily into the request that builds CommentsViewModel. onViewCreated then
 * subscribes to the view model's state, data, vote, refresh and error subjects and to the report
 * view model, and each result updates the adapter, the status layout or a toast. Every
 * subscription goes into one CompositeDisposable that onDestroyView clears before it drops the
 * binding. Posting a comment disables the input until the error subject reports back, and
 * dismissing notifies dismissListener with the chapter id when the view model is pending.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.app.Activity
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.payment.epoxy_models.TrackedClickListener
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.google.firebase.SystemUtils
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.binding.CommentDialogBinding
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import group.deny.app.util.toast
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.ReportBookViewModel
import net.lorrefen.foxnovel.app.login.LoginActivity
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent as TextChangeEvent
import rxview.ViewEventObservable
import schedulers.AppSchedulers
import app.viewmodel.ViewModelFactory

class ChapterCommentDialog : DialogFragment() {
    /**
     * Assigned in onViewCreated, so reading it before that throws.
     */
    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    private var _binding: CommentDialogBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Any access outside that window throws,
     * which is why the subscriptions are cleared before _binding is nulled.
     */
    val binding get() = _binding!!
    /**
     * Both popup layouts are inflated with no parent on first access and reused on every later
     * read.
     */
    val popLayoutMore: View by lazy {
        layoutInflater.inflate(R.layout.pop_comment_more_action, null)
    }
    val popLayoutSingle: View by lazy {
        layoutInflater.inflate(R.layout.pop_comment_single_action, null)
    }
    /**
     * Lazy handles over the two popup layouts, so they can be passed around without inflating
     * anything. Reading value inflates through the delegates above.
     */
    val popLayoutMoreLazy: Lazy<View> = lazy { popLayoutMore }
    val popLayoutSingleLazy: Lazy<View> = lazy { popLayoutSingle }
    /**
     * Holds every subscription made in onViewCreated.
     */
    private val disposables = CompositeDisposable()
    /**
     * The total reported by the last successful page, lowered by one for each removed row. It is
     * compared with the adapter size to decide when paging ends.
     */
    private var commentCount = 0

    val mReportBookViewModel: ReportBookViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(4)
        ).get(ReportBookViewModel::class.java)
    }

    /**
     * Read lazily, so the ids come from the arguments at first use, which is when the view model
     * is first touched.
     */
    private val requestCommentModel by lazy {
        RequestCommentModel(mBookId, 2, mChapterId, 0)
    }

    /**
     * Scoped to this fragment and built through CommentsViewModelFactory from requestCommentModel
     * on first access.
     */
    val mViewModel: CommentsViewModel by lazy {
        ViewModelProvider(
            this,
            CommentsViewModelFactory(requestCommentModel, true)
        ).get(CommentsViewModel::class.java)
    }

    /** The retry listener's name for [mViewModel]. */
    val viewModel get() = mViewModel

    val mAdapter: CommentsListAdapter by lazy { CommentsListAdapter() }

    /**
     * Each argument falls back to 0, true or an empty title when the arguments or the key are
     * missing.
     */
    private val mBookId by lazy { arguments?.getInt("book_id", 0) ?: 0 }

    private val mType by lazy { arguments?.getInt("type", 0) ?: 0 }

    private val mChapterId by lazy { arguments?.getInt("chapter_id", 0) ?: 0 }

    private val mShowCommentList by lazy {
        arguments?.getBoolean("show_comment_list") ?: true
    }

    private val mChapterName by lazy {
        arguments?.getString("chapter_title", "") ?: ""
    }

    /**
     * Receives the chapter id on dismiss, but only while the view model is pending.
     */
    var dismissListener: CommentPositionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With the list shown the edit style is used, otherwise the soft-input style; either way a
        // tap outside cancels the dialog.
        return Dialog(
            requireContext(),
            if (mShowCommentList) R.style.BottomSheetEditStyle else R.style.BottomSheetSoftInputStyle
        ).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container, and contentRoot is returned as the dialog
        // content.
        _binding = CommentDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_chapter_comment_list,
                container,
                false
            )
        )
        return binding.contentRoot
    }

    override fun onDestroyView() {
        // Disposed first so that no late emission reaches a binding that is about to become null.
        disposables.clear()
        _binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // In this class pending is set after a login-driven reload or after a report removes a
        // row, so the listener hears only about dismissals that follow such a change.
        if (mViewModel.pending) {
            dismissListener?.onPositionSelected(mChapterId)
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so sizing happens here: full
        // width, height wrapped to content, a transparent background and gravity pinned to the
        // bottom.
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setGravity(Gravity.BOTTOM)
        }
    }

    fun runIfLoggedIn(maxLevel: Int, func: () -> Unit) {
        // func runs only when the bookshelf count is positive. Otherwise the login screen starts
        // for a result with maxLevel as the request code, and func is dropped.
        if (RepositoryProvider.getBookshelfCount() > 0) {
            func()
        } else {
            startActivityForResult(
                LoginActivity.login(requireContext()),
                maxLevel
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1001 restarts the list from page 0: the rows are cleared, pending is set so that
        // dismissal notifies the listener, and all comments are fetched again.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mAdapter.data.clear()
            mViewModel.pending = true
            mViewModel.page = 0
            mViewModel.getAllComments()
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // Code 1002 comes from the input's click handler, and an OK result posts
            // FocusInputRunnable on the input 100 ms later.
            binding.etComment.postDelayed(
                FocusInputRunnable(this, 0),
                100
            )
        }
        // Runs for every result, so the toggle button follows the bookshelf state even when login
        // was cancelled.
        binding.btnDialogChange.visibility =
            if (RepositoryProvider.hasBookshelfItems()) View.VISIBLE else View.GONE
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.dialogTitle.text = mChapterName

        // The input can take focus only when the bookshelf has items, and the focus toggle button
        // is hidden otherwise.
        binding.etComment.isFocusable = RepositoryProvider.hasBookshelfItems()

        binding.btnDialogChange.visibility =
            if (RepositoryProvider.hasBookshelfItems()) View.VISIBLE else View.GONE

        // Bound to the view lifecycle, with the empty view and the retry listener configured once
        // here.
        mStateHelper = StatusLayoutLifecycleObserver(binding.statusLayout).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry(
                "Something went wrong",
                ChapterCommentClickListener(this@ChapterCommentDialog, 0)
            )
        }

        binding.commentsRecycler.layoutManager = LinearLayoutManager(context)
        binding.commentsRecycler.adapter = mAdapter
        // Two separate CommentAdapterListener instances serve paging and child-item clicks.
        mAdapter.setOnLoadMoreListener(
            CommentAdapterListener(this@ChapterCommentDialog),
            binding.commentsRecycler
        )
        mAdapter.setOnItemChildClickListener(CommentAdapterListener(this@ChapterCommentDialog))

        binding.bottomLayout.setOnClickListener(TrackedClickListener(6))
        binding.commentsTitle.setOnClickListener(TrackedClickListener(7))
        binding.commentsList.setOnClickListener(TrackedClickListener(8))
        binding.contentRoot.setOnClickListener(ChapterCommentClickListener(this@ChapterCommentDialog, 1))

        disposables.add(
            mViewModel.stateSubject.hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext { resource ->
                    when (val status = resource.state) {
                        // A page replaces the list on the first load and is appended while
                        // load-more is running. For example, a total of 25 with 20 rows shown
                        // keeps paging open, and the next 5 rows make 25 <= 25, which ends it.
                        SuccessState -> {
                            binding.loadingLayout.isVisible = false
                            mStateHelper.showContent()
                            val page = resource.data
                            if (page != null) {
                                commentCount = page.total
                                val items = page.items
                                if (mAdapter.isLoading) {
                                    mAdapter.addData(items)
                                } else {
                                    mAdapter.setNewData(items)
                                }
                                if (commentCount <= mAdapter.data.size) {
                                    mAdapter.loadMoreEnd()
                                } else {
                                    mAdapter.loadMoreComplete()
                                }
                            }
                        }
                        is EmptyResourceStatus -> {
                            // Shows the empty view only when nothing is listed, and stops paging
                            // either way.
                            if (mAdapter.data.size == 0) {
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                            }
                            mAdapter.loadMoreEnd()
                        }
                        is ErrorState -> {
                            // Replaces the list with the retry view only when the list is empty.
                            // Otherwise the rows stay, load-more is marked failed and the error is
                            // toasted.
                            if (mAdapter.data.isEmpty()) {
                                mStateHelper.showError()
                            }
                            mAdapter.loadMoreFail()
                            val errorMsg = ErrorMessages.errorText(
                                requireContext(),
                                status.message,
                                status.code
                            )
                            toast(requireContext(), errorMsg)
                        }
                        LoadingState -> {
                            // Clears an earlier empty or error view during a first load and leaves
                            // a non-empty list as it is.
                            if (mAdapter.data.isEmpty()) {
                                mStateHelper.showContent()
                            }
                        }
                        LoadEmpty -> {
                            mStateHelper.showEmpty()
                        }
                        else -> {
                        }
                    }
                }
                .subscribe()
        )

        disposables.add(
            mViewModel.dataSubject.hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext { resource ->
                    val pair = resource.data
                    when (val status = resource.state) {
                        is SuccessState -> {
                            // A successful item update redraws the row whose index is the pair's
                            // first value.
                            pair?.let { newItem ->
                                mAdapter.notifyItemChanged(newItem.first)
                            }
                        }
                        is ErrorState -> {
                            val errorMsg =
                                ErrorMessages.errorText(
                                    requireContext(),
                                    status.message,
                                    status.code
                                )
                            toast(requireContext(), errorMsg)
                        }
                        else -> {
                        }
                    }
                }
                .subscribe()
        )

        // After one vote passes, throttleFirst drops any others within 1000 ms. The comment object
        // is flagged voted in place and its row redrawn, with no view-model call made here.
        disposables.add(
            mViewModel.voteSubject.hide()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                    val postion = it.first
                    val comment = it.second
                    comment.voted = true
                    mAdapter.notifyItemChanged(postion)
                }
                .subscribe()
        )

        disposables.add(
            mViewModel.refreshSubject.hide()
                .observeOn(AppSchedulers.mainThread())
                .subscribe { resource ->
                    when (val status = resource.state) {
                        is SuccessState -> {
                            // data must be non-null on success or the !! throws. Each removal
                            // lowers commentCount, so deleting the only comment (1 to 0) shows the
                            // empty view.
                            mAdapter.remove(resource.data!!)
                            commentCount--
                            if (commentCount <= 0) {
                                mStateHelper.showEmpty()
                            }
                        }
                        is ErrorState -> {
                            val errorMsg = ErrorMessages.errorText(
                                requireContext(),
                                status.message,
                                status.code
                            )
                            toast(requireContext(), errorMsg)
                        }
                        else -> {
                        }
                    }
                }
        )

        disposables.add(
            mReportBookViewModel.observeHide()
                .observeOn(AppSchedulers.mainThread())
                .subscribe {
                    val b = it.data
                    if (b != null) {
                        // Only status codes of 5 or more remove the reported row and set pending,
                        // while the message is toasted whenever data is present.
                        if (b.second.status.code >= 5) {
                            mViewModel.pending = true
                            val postion = b.first
                            mAdapter.remove(postion)
                        }
                        toast(requireContext(), b.second.message)
                    }
                }
        )

        disposables.add(
            mViewModel.errorSubject.hide()
                .observeOn(AppSchedulers.mainThread())
                .doOnNext {
                    // Releases the lock taken on submit and clears the text before dispatchResult
                    // handles the outcome, so this happens on an error as well as on success.
                    binding.btnSubmit.isEnabled = true
                    binding.etComment.isEnabled = true
                    binding.etComment.text?.clear()
                }
                .subscribe(::dispatchResult)
        )

        disposables.add(
            binding.etComment.textChanges()
                .doOnNext {
                    // The elvis binds tighter than >, so missing text counts as 0. textChanges
                    // emits the current text on subscribe, which means an empty input starts
                    // disabled; 6 characters enable the button.
                    binding.btnSubmit.isEnabled = binding.etComment.text?.length ?: 0 > 5
                }
                .subscribe()
        )

        // Text over 500 characters is cut back to 500. Any event caused by that delete has length
        // 500 and fails the filter, so the trim does not repeat.
        disposables.add(
            ViewEventObservable<TextChangeEvent>(0, binding.etComment)
                .filter {
                    (it.editable?.length ?: 0) > 500
                }
                .doOnNext {
                    it.editable?.let { editable ->
                        editable.delete(500, editable.length)
                    }
                }
                .subscribe()
        )

        // On true the list and the title slide down by the list's height and the keyboard is
        // requested; on false both slide back and the keyboard is hidden. The title uses the
        // list's height so that both move together, and each animation runs for 400 ms after a 300
        // ms delay.
        disposables.add(
            ViewEventObservable<Boolean>(2, binding.etComment)
                .doOnNext {
                    if (it) {
                        binding.commentsList.let { list ->
                            ObjectAnimator.ofPropertyValuesHolder(
                                list,
                                PropertyValuesHolder.ofFloat(
                                    View.TRANSLATION_Y,
                                    0f,
                                    list.height.toFloat()
                                )
                            ).apply {
                                duration = 400
                                startDelay = 300
                            }.start()
                        }
                        binding.commentsTitle.let { list ->
                            ObjectAnimator.ofPropertyValuesHolder(
                                list,
                                PropertyValuesHolder.ofFloat(
                                    View.TRANSLATION_Y,
                                    0f,
                                    binding.commentsList.height.toFloat()
                                )
                            ).apply {
                                duration = 400
                                startDelay = 300
                            }.start()
                        }
                        binding.etComment?.let { input ->
                            input.windowToken
                            val imm = input.context
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
                        }
                        binding.btnDialogChange.setImageResource(R.drawable.ic_comment_arrow_down)
                    } else {
                        binding.commentsList.let { list ->
                            ObjectAnimator.ofPropertyValuesHolder(
                                list,
                                PropertyValuesHolder.ofFloat(
                                    View.TRANSLATION_Y,
                                    list.height.toFloat(),
                                    0f
                                )
                            ).apply {
                                duration = 400
                                startDelay = 300
                            }.start()
                        }
                        binding.commentsTitle.let { list ->
                            ObjectAnimator.ofPropertyValuesHolder(
                                list,
                                PropertyValuesHolder.ofFloat(
                                    View.TRANSLATION_Y,
                                    binding.commentsList.height.toFloat(),
                                    0f
                                )
                            ).apply {
                                duration = 400
                                startDelay = 300
                            }.start()
                        }
                        binding.etComment?.let { input ->
                            val windowToken = input.windowToken
                            val imm = input.context
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(windowToken, 0)
                        }
                        binding.btnDialogChange.setImageResource(R.drawable.ic_comment_arrow_up)
                    }
                }
                .subscribe()
        )

        // A tap while signed in does nothing here. Otherwise login starts with code 1002, and its
        // OK result posts FocusInputRunnable.
        disposables.add(
            binding.etComment.clicks()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .doOnNext {
                    runIfLoggedIn(
                        1002,
                        func = {
                        }
                    )
                }
                .subscribe()
        )

        // Allows one tap per 400 ms. The trimmed text must be non-empty and must not fully match
        // COMMENT_FILTER_REGEX, otherwise the rule message is toasted. Once a submit goes through,
        // the button and the input stay disabled until errorSubject emits.
        disposables.add(
            binding.btnSubmit.clicks()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map { binding.etComment.text.toString().trim() }
                .filter {
                    if (it.isNotEmpty() && !COMMENT_FILTER_REGEX.matches(it)) {
                        true
                    } else {
                        toast(requireContext(), context?.getString(R.string.message_comment_error_rule))
                        false
                    }
                }
                .doOnNext {
                    binding.btnSubmit.isEnabled = false
                    binding.etComment.isEnabled = false
                    mViewModel.submitComment(
                        mType,
                        mBookId, text = it, chapterId = mChapterId
                    )
                }
                .subscribe()
        )

        disposables.add(
            binding.btnDialogChange.clicks()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .doOnNext {
                    // Clears focus when the input holds it and requests it otherwise.
                    if (binding.etComment.hasFocus()) {
                        binding.etComment.clearFocus()
                    } else {
                        binding.etComment.requestFocus()
                    }
                }
                .subscribe()
        )
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * An error shows a toast and keeps the dialog open for another try. Success toasts and then
     * dismisses, which runs onDismiss, and other states do nothing.
     */
    private fun dispatchResult(resource: ComponentResource<*>) {
        when (val status = resource.state) {
            is ErrorState -> {
                val errorMsg =
                    ErrorMessages.errorText(
                        requireContext(),
                        status.message,
                        status.code
                    )
                toast(requireContext(), errorMsg)
            }
            SuccessState -> {
                val msg = resources.getString(R.string.detail_comment_success)
                toast(requireContext(), msg)
                dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * matches requires the whole text to fit one alternative, so a digit run counts only at the
     * start: "123456 nice" is rejected but "nice 123456" is not, and "hahahaha" is rejected with
     * "ha" repeated.
     */
    companion object {
        // Rejects digit-only text, a word repeated four or more times, long digit runs and runs of whitespace
        private val COMMENT_FILTER_REGEX =
            "(?:^\\d+\$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)".toRegex()

        /** The filter as a static field, which the reader's click tracking reads to load this class. */
        @JvmField
        val regex: Regex = COMMENT_FILTER_REGEX
    }

    /**
     * Each of these lifecycle overrides calls the superclass first and then reports the same event
     * to FragmentTrackHelper.
     */
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }
}
