/*
 * Shows a countdown of whole seconds as text that refreshes once a second while the view is
 * attached and running. The end time is kept as seconds on the SystemClock.elapsedRealtime clock,
 * set through setLimitDuring or setElapseTime. start and onAttachedToWindow post a self-reposting
 * tick, and detaching removes it. At zero the tick stops and calls onTimerFinishListener.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.os.SystemClock
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider

class LimitChronometer : AppCompatTextView {
    /**
     * 0 means no countdown is set. While it is 0, start and onAttachedToWindow post nothing.
     */
    private var limitEndTime = 0L
    var timePattern: String? = null
    /**
     * Keeps tickRunnable from being posted twice and ends its loop once cleared.
     */
    private var running: Boolean = false
    var onTimerFinishListener: (() -> Unit)? = null
    var styled: Boolean = false
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    var timePatterIsMinAndSecond = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    private val tickRunnable: Runnable = Runnable {
        if (running) {
            updateText()
            // Checked again because updateText clears running when the time is up, so the loop
            // posts no further tick.
            if (running) {
                postDelayed(tickRunnable, 1000)
            }
        }
    }

    private fun updateText() {
        // For example, an end of 1000 and 940 elapsed seconds leave 60.
        var timeLeft = this.limitEndTime - SystemClock.elapsedRealtime() / 1000
        if (timeLeft <= 0) {
            timeLeft = 0
            running = false
            // Clearing the end time keeps a later start or reattach from restarting a finished
            // countdown.
            limitEndTime = 0
            onTimerFinishListener?.invoke()
        }

        if (timePatterIsMinAndSecond) {
            // Minutes are not capped at 60, so 3725 seconds shows as "62:05".
            text = "${timeLeft / 60}:${(timeLeft % 60).toString().padStart(2, '0')}"
        } else {
            // This is MM:SS or H:MM:SS. When timePattern is set, the AppUtils result replaces it.
            val timeFormat = DateUtils.formatElapsedTime(timeLeft)
            text = if (timePattern == null) timeFormat else AppUtils.formatDurationWithPattern(
                    timeLeft, timePattern!!)
        }
    }

    @Synchronized
    fun start() {
        if (limitEndTime != 0L && !running) {
            running = true
            post(tickRunnable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (limitEndTime != 0L && !running) {
            running = true
            post(tickRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        // limitEndTime is kept, so reattaching resumes toward the same end.
        removeCallbacks(tickRunnable)
    }

    fun setElapseTime(elapseTime: Long) {
        val elapsedRealtime = SystemClock.elapsedRealtime() / 1000
        val clientTime = (System.currentTimeMillis() / 1000)
        // Adds the server time and the gap between elapseTime and the device clock in seconds to
        // the current elapsed seconds.
        limitEndTime = RepositoryProvider.getServerTime() + (elapseTime - clientTime) + elapsedRealtime
    }

    fun setLimitDuring(during: Long) {
        val elapsedRealtime = SystemClock.elapsedRealtime() / 1000
        // For example, 500 elapsed seconds and a during of 90 give an end of 590. Ticking still
        // waits for start or attach.
        limitEndTime = elapsedRealtime + during
    }

    /** Sets the pattern the remaining time is formatted into (the call form the free-book card uses). */
    @JvmName("applyTimePattern")
    fun setTimePattern(pattern: String) {
        timePattern = pattern
    }

    // The listener, the minute-and-second switch and the start under the mission ad row's call forms.
    @JvmName("applyOnTimerFinishListener")
    fun setOnTimerFinishListener(listener: () -> Unit) { onTimerFinishListener = listener }
    @JvmName("applyTimePatterIsMinAndSecond")
    fun setTimePatterIsMinAndSecond(value: Boolean) { timePatterIsMinAndSecond = value }
    fun startCountDown() = start()
}
