/*
 * A star-rating panel shown at the end of a book, built from an inflated layout and wired to a
 * ScoreViewModel. Rating changes and submit taps report (NO_SCORE, star) to the listener, and a
 * submit with at least one star goes to the view model. Once setViewModel runs, the panel hides
 * itself when the search result says the score is hidden, or after a successful submit, and it
 * toasts submit errors. Call setBookId before setViewModel, and setViewModel before any submit
 * tap.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.annotation.SuppressLint
import com.jakewharton.rxbinding3.view.clicks
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import app.binding.StoryDevelopmentBinding
import app.feedback.data.ScoreVisibilityState
import app.state.ErrorState
import app.state.SuccessState
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.R

class ScoreViewBookEnd : FrameLayout {
    /**
     * Called with (type, star); this view always passes NO_SCORE as the type.
     */
    private var mScoreChangeListener: (Int, Int) -> Unit = { type, star -> }

    /**
     * Inflated without a parent; the constructor attaches it as the only child.
     */
    private val binding = StoryDevelopmentBinding.bind(LayoutInflater.from(context).inflate(R.layout.score_view_book_end_layout, null, false))

    /**
     * Stays 0 until setBookId is called; the search and every submit read its current value.
     */
    private var bookId: Int = 0

    private lateinit var mViewModel: ScoreViewModel

    /**
     * When false, a successful submit leaves the panel visible.
     */
    var submitAutoGone = true
    /**
     * The search uses bookId as it is at this call, so set the id first.
     */
    @SuppressLint("CheckResult")
    fun setViewModel(viewModel: ScoreViewModel) {
        mViewModel = viewModel
        mViewModel.searchSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    if (it.state == SuccessState) {
                        // Only success results change visibility; data is cast to
                        // ScoreVisibilityState.
                        this.visibility = if ((it.data!! as ScoreVisibilityState).hidden) View.GONE else View.VISIBLE
                    }
                }.subscribe()

        mViewModel.submitSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    when {
                        it.state == SuccessState -> when(submitAutoGone) {
                            true -> {
                                this.visibility = View.GONE
                            }
                            false -> {}
                        }
                        it.state is ErrorState -> {
                            val error = it.state as ErrorState
                            val message = androidx.work.ErrorMessages.errorText(context, error.message, error.code)
                            // Replace any toast that is still showing
                            AppUtils.toast?.cancel()
                            val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                            // Kept in AppUtils so the next error can cancel this toast before
                            // showing its own.
                            AppUtils.toast = toast
                            toast?.setText(message)
                            AppUtils.toast?.show()
                        }
                    }
                }.subscribe()
        mViewModel.searchScore(bookId)
    }

    fun setBookId(bookId: Int) {
        this.bookId = bookId
    }

    fun setOnScoreChangeListener(listener: (Int, Int) -> Unit) {
        mScoreChangeListener = listener
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(binding.root)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.starRating.setOnRatingChangeListener {
            // The fractional rating is truncated, so 3.5 stars becomes 3.
            val star = binding.starRating.rating.toInt()
            mScoreChangeListener(NO_SCORE, star)
            binding.submit.isEnabled = star > 0
        }
        // Taps within 400 ms of an accepted tap are dropped, so a double tap submits once.
        binding.submit.clicks().throttleFirst(400L, TimeUnit.MILLISECONDS).doOnNext {
                    val star = binding.starRating.rating.toInt()
                    mScoreChangeListener(NO_SCORE, star)
                    // Zero stars still notifies the listener but submits nothing.
                    if (star > 0) {
                        mViewModel.submit(bookId, binding.starRating.rating.toInt())
                    }
                }.subscribe()
    }

    fun setOnSubmitListener(listener: BookDetailListener) {

    }

    companion object {
        const val NO_SCORE = 0
    }
}
