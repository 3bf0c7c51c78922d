/*
 * Shows a countdown in days, hours and minutes to an end time kept in seconds on the elapsed-time
 * clock. setElapseTime fixes the end time. startRun, or attaching with an end time set, begins
 * ticking. Each tick redraws and posts tickTask again a second later until time runs out, and then
 * the finish listener is called. Detaching or stop sets running to false and removes the pending
 * task, and tick returns early whenever running is false.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.CountdownViewBinding
import group.deny.english.injection.RepositoryProvider

class FreeOrderUnlockChronometer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Seconds on the SystemClock.elapsedRealtime clock. A value of 0 means not set, so attaching
     * starts nothing.
     */
    private var endTime = 0L
    private var running = false
    private val tickTask = androidx.core.widget.ChronometerTick(this, 24)
    private var onFinish: (() -> Unit)? = null

    private val bindingLazy = lazy {
        CountdownViewBinding.bind(LayoutInflater.from(context).inflate(net.lorrefen.foxnovel.R.layout.layout_free_order_unlock, this, false))
    }

    init {
        // The lazy binding is forced here, so the countdown layout is a child from construction
        // on.
        addView(bindingLazy.value.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (endTime != 0L && !running) {
            running = true
            post(tickTask)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        removeCallbacks(tickTask)
    }

    fun setElapseTime(timeSecond: Long) {
        val elapseTime = SystemClock.elapsedRealtime() / 1000
        val needSecond = timeSecond - System.currentTimeMillis() / 1000
        // needSecond is the number of wall-clock seconds until timeSecond. For example, a target
        // 600 seconds ahead gives an endTime of getServerTime() + 600 + the current elapsed
        // second. Each later elapsed second then lowers endTime minus the elapsed time by one.
        endTime = RepositoryProvider.getServerTime() + needSecond + elapseTime
    }

    /** Starts the countdown to endTime; the first tick shows the time left at once. */
    fun startRun() {
        // Removing any pending task first keeps two tick chains from running at once.
        removeCallbacks(tickTask)
        running = true
        tick()
    }

    fun stop() {
        running = false
        removeCallbacks(tickTask)
    }

    fun setOnTimerFinishListener(listener: (() -> Unit)?) {
        onFinish = listener
    }

    fun setTimePattern(timePattern: String?) {
        // no op
    }

    fun setStyled(styled: Boolean) {
        requestLayout()
        invalidate()
    }

    fun setTimePatterIsMinAndSecond(flag: Boolean) {
        // no op
    }

    companion object {
        @JvmStatic
        fun updateDisplay(view: FreeOrderUnlockChronometer, times: Long) {
            // For example, 90061 seconds gives 1 day and leaves 3661, then 1 hour and leaves 61,
            // then 1 minute. The view shows 1, 01 and 01, because leftover seconds are not
            // displayed.
            var timesByDay = times
            var days = 0
            if (timesByDay >= (60 * 60 * 24)) {
                days = (timesByDay / (60 * 60 * 24)).toInt()
                timesByDay -= ((60 * 60 * 24) * days)
            }
            var hour: Long = 0
            if (timesByDay >= (60 * 60)) {
                hour = timesByDay / (60 * 60)
                timesByDay -= (60 * 60) * hour
            }
            var minute: Long = 0
            if (timesByDay >= 60) {
                minute = timesByDay / 60
            }
            // The day value and its unit are hidden when less than a day is left.
            view.bindingLazy.value.dayValueText.visibility = if (days > 0) View.VISIBLE else View.GONE
            view.bindingLazy.value.dayUnitText.visibility = if (days > 0) View.VISIBLE else View.GONE
            view.bindingLazy.value.dayValueText.text = days.toString()
            view.bindingLazy.value.hourValueText.text = if (hour < 10) "0$hour" else hour.toString()
            view.bindingLazy.value.minuteValueText.text = if (minute < 10) "0$minute" else minute.toString()
        }
    }

    /** Shows the days, hours and minutes left until endTime and ticks again a second later; at zero it stops and tells the finish listener. */
    fun tick() {
        if (!running) return
        var timeLeft = endTime - SystemClock.elapsedRealtime() / 1000
        if (timeLeft <= 0) {
            timeLeft = 0
            running = false
            // The listener runs once per run, since running is now false and no further tick is
            // posted.
            onFinish?.invoke()
        }
        updateDisplay(this, timeLeft)
        if (running) {
            postDelayed(tickTask, 1000)
        }
    }
}
