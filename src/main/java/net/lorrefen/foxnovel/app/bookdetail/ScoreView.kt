/*
 * A star-rating widget for a book. Picking stars shows a matching emoji, and a debounced submit
 * sends the whole-star score through ScoreViewModel. Setting the view model subscribes to its
 * search and submit streams on the main thread, then asks for bookId's saved score, so bookId must
 * be set first. On submit success the view hides when submitAutoGone is true and drives the
 * comment dialog. On error it shows a toast and re-enables that dialog's inputs.
 */
package net.lorrefen.foxnovel.app.bookdetail

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.work.ErrorMessages
import androidx.work.impl.model.e_2
import com.jakewharton.rxbinding3.view.clicks
import app.binding.ScoreViewLayoutBinding
import group.deny.app.util.AppUtils
import app.feedback.data.ScoreVisibilityState
import net.lorrefen.foxnovel.R
import app.state.ErrorState
import app.state.SuccessState
import java.util.concurrent.TimeUnit

class ScoreView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * It is inflated without a parent, so the root's XML layout parameters are dropped and addView
     * in init supplies default ones.
     */
    private val binding = ScoreViewLayoutBinding.bind(LayoutInflater.from(context).inflate(R.layout.score_view_layout, null, false))

    private var submitListener: BookDetailCallback? = null
    /**
     * It receives (DEFAULT_SCORE, new score) on every star change and on every submit attempt. The
     * no-op default means no listener is required.
     */
    private var mScoreChangeListener = fun(_: Int, _: Int) {}

    private lateinit var mViewModel: ScoreViewModel

    var bookId = 0

    var submitAutoGone = true

    init {
        addView(binding.root)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.ratingView.setOnRatingChangeListener {
            binding.emojiView.visibility = if (it >= 1f) View.VISIBLE else View.GONE
            // The rating is truncated to index Score: a rating of 3.5 gives 3, which is index 2,
            // GENERAL. Below 1 the emoji is hidden and cleared.
            binding.emojiView.setImageResource(if (it >= 1f) Score.values()[it.toInt() - 1].iconRes else 0)
            val newScore = binding.ratingView.rating.toInt()
            mScoreChangeListener(DEFAULT_SCORE, newScore)
            binding.submitView.isEnabled = newScore > 0
        }
        // Debounce waits for 400 ms with no clicks, so a burst of taps sends one submit, after the
        // last tap.
        binding.submitView.clicks().debounce(400, TimeUnit.MILLISECONDS).subscribe { submitRating() }
    }

    fun setOnScoreChangeListener(listener: (Int, Int) -> Unit) {
        mScoreChangeListener = listener
    }

    fun setOnSubmitListener(listener: BookDetailCallback) {
        submitListener = listener
    }

    fun setViewModel(viewModel: ScoreViewModel) {
        this.mViewModel = viewModel
        viewModel.searchSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.state == SuccessState) {
                        visibility = View.VISIBLE
                        val data = it.data as ScoreVisibilityState?
                        data?.let {
                            // A saved 0 hides the emoji. A score from 1 to 5 picks the Score entry
                            // at score - 1.
                            binding.ratingView.setRating(it.score.value.toFloat())
                            if (binding.ratingView.rating > 0f) {
                                binding.emojiView.setImageResource(Score.values()[binding.ratingView.rating.toInt() - 1].iconRes)
                                binding.emojiView.visibility = View.VISIBLE
                            } else {
                                binding.emojiView.visibility = View.GONE
                            }
                        }
                    }
                }
        viewModel.submitSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val status = it.state
                    when (status) {
                        SuccessState -> {
                            if (submitAutoGone) visibility = View.GONE
                            // The listener is cast through e_2 to reach the CommentDialogFragment.
                            // That fragment's view model then posts the comment using the dialog's
                            // chapter type, book id and chapter id.
                            submitListener?.let {
                                ((it as e_2).b as CommentDialogFragment).let { duplicate ->
                                    duplicate.viewModel.submitComment(duplicate.mBookChapterType, duplicate.bookId, duplicate.chapterId, 0, it.c as String)
                                }
                            }
                        }
                        is ErrorState -> {
                            val message = ErrorMessages.errorText(context, status.message, status.code)
                            // It cancels the shared toast in AppUtils first, so repeated errors
                            // replace each other instead of queueing.
                            AppUtils.toast?.cancel()
                            val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                            AppUtils.toast = toast
                            toast?.setText(message)
                            AppUtils.toast?.show()
                            // It re-enables the dialog's submit text and input field so the user
                            // can try again.
                            submitListener?.let {
                                ((it as e_2).b as CommentDialogFragment).let {
                                    it.mBinding.submitText.isEnabled = true
                                    it.mBinding.inputField.isEnabled = true
                                }
                            }
                        }
                    }
                }
        // The subscriptions above exist before this request. bookId is read now, at call time.
        viewModel.searchScore(bookId)
    }

    /**
     * Entries are declared in score order, so values()[n - 1] maps a rating of n to its emoji; for
     * example, 5 maps to LOVE.
     */
    enum class Score(val score: Int, val iconRes: Int) {
        HEAT(1, R.drawable.score_view_emoji_heat),
        BAD(2, R.drawable.score_view_emoji_bad),
        GENERAL(3, R.drawable.score_view_emoji_general),
        HAPPY(4, R.drawable.score_view_emoji_happy),
        LOVE(5, R.drawable.score_view_emoji_love);

        companion object
    }

    val starView
        get() = binding.ratingView

    private fun submitRating() {
        val score = binding.ratingView.rating.toInt()
        mScoreChangeListener(DEFAULT_SCORE, score)
        // The listener hears even a zero score, but only a positive score reaches the view model.
        if (score > 0) {
            mViewModel.submit(bookId, binding.ratingView.rating.toInt())
        }
    }

    companion object {
        const val DEFAULT_SCORE = 0
    }

    /** The comment dialog's names: the star row, the listeners and the submit. */
    val ratingHolder: ScoreView get() = this
    val ratingBar: StarView get() = binding.ratingView

    /**
     * The JvmName annotations stop these accessors from clashing on the JVM with
     * setOnScoreChangeListener, which has the same signature.
     */
    var onScoreChangeListener: (Int, Int) -> Unit
        @JvmName("onScoreChangeListenerValue") get() = mScoreChangeListener
        @JvmName("onScoreChangeListener") set(value) { setOnScoreChangeListener(value) }

    /** Runs once a submitted score is saved (the comment dialog posts its comment then). */
    var onSubmitListener: (() -> Unit)? = null

    /**
     * The same renaming is used here, to avoid a clash with setViewModel.
     */
    var viewModel: ScoreViewModel
        @JvmName("viewModelValue") get() = mViewModel
        @JvmName("viewModel") set(value) {
            setViewModel(value)
            // This is a second submit subscription, so on success both the dialog handling in
            // setViewModel and onSubmitListener run.
            value.submitSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (it.state == SuccessState) onSubmitListener?.invoke() }
        }

    /**
     * It runs the same path as the submit click, but without the debounce.
     */
    fun submit() = submitRating()
}
