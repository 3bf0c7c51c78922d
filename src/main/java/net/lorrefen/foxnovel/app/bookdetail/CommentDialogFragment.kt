/*
 * Shows a bottom-anchored, non-cancelable input dialog where a user writes a comment and, when the
 * type argument is 1, also rates the book through the embedded score view. The type and ids are
 * read lazily from arguments. onViewCreated wires the Rx streams: the score view model reports any
 * earlier rating into selectedRating, text edits and score changes call updateSubmitState to set
 * the submit button's enabled flag and alpha, and submit taps pass a spam check and a length check
 * before reaching the comment view model. When the rating changed, the comment call is handed to
 * the score view to run around its own submit. The comment view model's result re-enables the
 * inputs and either shows an error or dismisses, and every subscription shares one
 * CompositeDisposable that is disposed in onDestroyView.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.work.ErrorMessages
import app.binding.CommentEditBinding
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.feedback.data.ScoreVisibilityState
import group.deny.app.util.toast
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import net.lorrefen.foxnovel.R
import schedulers.AppSchedulers
import app.state.ErrorState
import app.state.SuccessState
import app.viewmodel.ViewModelFactory
import net.lorrefen.foxnovel.app.bookdetail.CommentEditViewModel as CommentViewModel
import java.util.concurrent.TimeUnit

class CommentDialogFragment : DialogFragment() {
    companion object {
        /**
         * The pattern is checked with matches, so one branch must cover the whole trimmed text. It
         * rejects text that is only digits ("12345"), one token repeated four or more times in a
         * row ("hahahaha" is "ha" plus three repeats), text starting with five or more digits
         * ("123456 great"), or a single line holding a run of three or more whitespace characters
         * ("a   b").
         */
        val spamPattern = Regex("(?:^\\d+$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)")

        /** The pattern under the name the shared function adapter reads it by. */
        val getSpamPattern: Regex get() = spamPattern
    }

    /**
     * Both view models are scoped to this fragment and created on first use.
     */
    private val commentViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(3))[CommentViewModel::class.java]
    }
    private val scoreViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(5))[ScoreViewModel::class.java]
    }

    /**
     * Defaults to 1 when there are no arguments or no such key. Only type 1 wires the score view
     * and uses the rating rule in updateSubmitState.
     */
    val type: Int by lazy {
        arguments?.getInt("type", 1) ?: 1
    }
    /**
     * The ids and the paragraph index default to 0 and are passed unchanged to submitComment.
     */
    val bookId: Int by lazy {
        arguments?.getInt("book_id", 0) ?: 0
    }
    val chapterId: Int by lazy {
        arguments?.getInt("chapter_id", 0) ?: 0
    }
    val indexOfParagraph: Int by lazy {
        arguments?.getInt("index_of_paragraph", 0) ?: 0
    }

    /**
     * Holds the rating already stored for the book, as reported by scoreViewModel, and stays 0
     * until then. Comparing the rating bar against it tells whether the user changed the score.
     */
    private var selectedRating: Int = 0
    /**
     * Set in onCreateView, so reading it before then throws.
     */
    lateinit var mBinding: CommentEditBinding
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = CommentEditBinding.bind(layoutInflater.inflate(R.layout.dialog_comment_edit, null, false))
        return mBinding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog across the screen width at the bottom, then focuses the input and
        // asks for the soft keyboard without forcing it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        mBinding.inputField.requestFocus()
        val input = mBinding.inputField
        input.windowToken
        val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A successful result carrying a ScoreVisibilityState holds the earlier score. Storing it
        // lets submit tell an unchanged rating from a new one, and the button state is then
        // recomputed to match.
        scoreViewModel.searchSubject
                .hide()
                .observeOn(AppSchedulers.main)
                .subscribe {
                    if (it.state == SuccessState) {
                        val data = it.data as ScoreVisibilityState?
                        if (data != null) {
                            selectedRating = data.score.rating
                            updateSubmitState(this@CommentDialogFragment)
                        }
                    }
                }.addTo(disposables)
        // Because the dialog ignores back and outside touches, this button and a successful submit
        // are the places here that dismiss it.
        mBinding.closeButton.clicks()
                .subscribe {
                    dismiss()
                }.addTo(disposables)
        // Taps within 400 ms of an accepted one are dropped, so a double tap sends one comment.
        // The text is trimmed before the spam check, so leading or trailing spaces never trigger
        // the whitespace rule.
        mBinding.submitText.clicks()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map {
                    mBinding.inputField.text.toString().trim()
                }
                .filter {
                    if (spamPattern.matches(it)) {
                        toast(requireContext(), context?.getString(R.string.message_comment_error_rule))
                        false
                    } else {
                        true
                    }
                }
                .subscribe { text ->
                    val rating = mBinding.scoreView.ratingHolder.ratingBar.rating.toInt()
                    // Here the rating differs from the stored one, so the score must be saved too.
                    // A dimmed alpha set by updateSubmitState marks incomplete input, and the tap
                    // then only pulses the input field, scaling it from 1 to 1.08 twice over 500
                    // ms.
                    if (rating != selectedRating) {
                        if (mBinding.submitText.alpha != 1f) {
                            val pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f, 1.08f, 1f)
                            val pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f, 1.08f, 1f)
                            val anim = ObjectAnimator.ofPropertyValuesHolder(mBinding.inputField, pvhX, pvhY)
                            anim.duration = 500
                            anim.interpolator = LinearInterpolator()
                            anim.start()
                            return@subscribe
                        }

                        // Six characters is the minimum after trimming. For example, "great" (5)
                        // is rejected with a toast, while "great!" passes.
                        if (text.trim().length < 6) {
                            toast(requireContext(), context?.getString(R.string.message_comment_input))
                            return@subscribe
                        }

                        // The inputs stay disabled until textSubject emits. The comment call is
                        // not made here: it is handed to the score view as onSubmitListener, and
                        // then the score view's submit is started.
                        mBinding.submitText.isEnabled = false
                        mBinding.inputField.isEnabled = false
                        mBinding.scoreView.onSubmitListener = {
                            commentViewModel.submitComment(type, bookId, chapterId, indexOfParagraph, text)
                        }
                        mBinding.scoreView.submit()
                    } else {
                        // Here the rating is unchanged. With no stored rating the stars are pulsed
                        // to ask for a score; otherwise the input field is pulsed. For example,
                        // with type 1, text "nice story" and no stars, alpha is 0.3, so the stars
                        // pulse.
                        if (mBinding.submitText.alpha != 1f) {
                            val view = if (selectedRating == 0) {
                                mBinding.scoreView.starView
                            } else {
                                mBinding.inputField
                            }

                            val pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f, 1.08f, 1f)
                            val pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f, 1.08f, 1f)
                            val anim = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY)
                            anim.duration = 500
                            anim.interpolator = LinearInterpolator()
                            anim.start()
                            return@subscribe
                        }

                        if (text.trim().length < 6) {
                            toast(requireContext(), context?.getString(R.string.message_comment_input))
                            return@subscribe
                        }

                        mBinding.submitText.isEnabled = false
                        mBinding.inputField.isEnabled = false
                        // With no score change, the comment goes straight to the view model.
                        commentViewModel.submitComment(type, bookId, chapterId, indexOfParagraph, text)
                    }
                }.addTo(disposables)

        // afterTextChangeEvents emits the current text on subscribe, so the counter and button
        // state are set before the user types.
        mBinding.inputField.afterTextChangeEvents()
                .doOnNext {
                    mBinding.countText.text = "${it.editable?.length ?: 0}"
                    val color = Color.parseColor(if ((it.editable?.length ?: 0) > 0) "#F55757" else "#898989")
                    mBinding.countText.setTextColor(color)
                    updateSubmitState(this)
                }
                .filter {
                    (it.editable?.length ?: 0) > 500
                }
                .subscribe {
                    // Text over 500 characters is cut back to 500. Deleting from the Editable
                    // fires another event, which refreshes the counter and button state for the
                    // shortened text.
                    mBinding.countText.text = "500"
                    it.editable?.apply { delete(500, length) }
                }.addTo(disposables)

        // Every result, success or error, re-enables the inputs that submit disabled, and only
        // success closes the dialog.
        commentViewModel.textSubject
                .hide()
                .observeOn(AppSchedulers.main)
                .doOnNext {
                    mBinding.submitText.isEnabled = true
                    mBinding.inputField.isEnabled = true
                }.subscribe {
                    when (val state = it.state) {
                        is ErrorState -> {
                            toast(requireContext(), ErrorMessages.errorText(requireContext(), state.desc, state.code))
                        }
                        SuccessState -> {
                            val resId = if (type == 1)
                                R.string.detail_comment_success
                            else
                                R.string.detail_comment_success
                            toast(requireContext(), resources.getString(resId))
                            dismiss()
                        }
                        else -> {
                        }
                    }
                }.addTo(disposables)

        // Only type 1 connects the score view to the book and the score view model. For that type,
        // score changes also recompute the submit state.
        if (type == 1) {
            mBinding.scoreView.bookId = bookId
            mBinding.scoreView.submitAutoGone = false
            mBinding.scoreView.viewModel = scoreViewModel
            mBinding.scoreView.onScoreChangeListener = { _, _ ->
                updateSubmitState(this)
            }
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog uses the InputDialog style and cannot be dismissed by back or by touching
        // outside.
        val dialog = Dialog(requireContext(), R.style.InputDialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * These lifecycle overrides only pass the event on to FragmentTrackHelper after the normal
     * handling.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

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

    /**
     * Sets both isEnabled and alpha on the submit text, and the submit handler reads an alpha
     * below 1 as incomplete input, pulsing a field instead of sending. With type 1 and no stored
     * rating, either text or a new rating enables the button, and alpha is full only when both or
     * neither are given; with neither, the button is disabled at full alpha. In every other case
     * the button stays enabled and is dimmed only while the trimmed text is empty.
     */
    private fun updateSubmitState(dialogFragment: CommentDialogFragment) {
        val rating = dialogFragment.mBinding.scoreView.ratingHolder.ratingBar.rating.toInt()
        if (dialogFragment.selectedRating == 0 && dialogFragment.type == 1) {
            dialogFragment.mBinding.submitText.isEnabled = if ((dialogFragment.mBinding.inputField.text?.trim()?.length ?: 0) <= 0) {
                rating != dialogFragment.selectedRating
            } else {
                true
            }

            // Dimmed when only one of text and rating has been given
            val isDisable = when {
                (dialogFragment.mBinding.inputField.text?.trim()?.length ?: 0) == 0 && rating != dialogFragment.selectedRating -> true
                (dialogFragment.mBinding.inputField.text?.trim()?.length ?: 0) > 0 -> rating == dialogFragment.selectedRating
                else -> false
            }
            dialogFragment.mBinding.submitText.alpha = if (isDisable) {
                0.3f
            } else {
                1f
            }
        } else {
            dialogFragment.mBinding.submitText.isEnabled = true
            val isDisable = (dialogFragment.mBinding.inputField.text?.trim()?.length ?: 0) == 0

            dialogFragment.mBinding.submitText.alpha = if (isDisable) {
                0.3f
            } else {
                1f
            }
        }
    }

    /** The score view's names for the comment view model and the comment type. */
    val viewModel: CommentViewModel get() = commentViewModel
    val mBookChapterType: Int get() = type
}
