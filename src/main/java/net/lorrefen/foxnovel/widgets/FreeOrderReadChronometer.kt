package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.os.SystemClock
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import group.deny.english.injection.RepositoryProvider

class FreeOrderReadChronometer(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    private var endTime = 0L
    private var running = false
    private val tickTask = androidx.core.widget.ChronometerTick(this, 23)
    private var onTimerFinish: (() -> Unit)? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        removeCallbacks(tickTask)
    }

    /**
     * End time in seconds: server time plus the seconds left by the device clock plus seconds
     * since boot. A target 300 s ahead adds 300.
     */
    fun setElapseTime(timeSecond: Long) {
        // elapsedRealtime counts from boot and ignores wall-clock changes.
        val elapseTime = SystemClock.elapsedRealtime() / 1000
        val needSecond = timeSecond - System.currentTimeMillis() / 1000
        endTime = RepositoryProvider.getServerTime() + needSecond + elapseTime
    }

    fun setOnTimerFinishListener(listener: (() -> Unit)?) {
        onTimerFinish = listener
    }

    fun setTimePattern(timePattern: String?) {
        // no op
    }

    fun setStyled(styled: Boolean) {
        requestLayout()
        invalidate()
    }

    /** Shows the time left until endTime and ticks again a second later; at zero it stops and tells the finish listener. */
    fun tick() {
        if (!running) return
        var timeLeft = endTime - SystemClock.elapsedRealtime() / 1000
        if (timeLeft <= 0) {
            timeLeft = 0
            running = false
            onTimerFinish?.invoke()
        }
        text = DateUtils.formatElapsedTime(timeLeft)
        if (running) {
            postDelayed(tickTask, 1000)
        }
    }

    /** Starts the countdown to endTime; the first tick shows the time left at once. */
    fun startRun() {
        running = true
        tick()
    }

    /** Stops the countdown; no further tick runs. */
    fun stop() {
        running = false
        removeCallbacks(tickTask)
    }
}
