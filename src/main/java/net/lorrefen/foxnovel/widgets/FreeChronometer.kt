package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.os.SystemClock
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.measurement.internal.a3_2

class FreeChronometer(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    var baseTime = 0L
    var startTime = 0L
    val tickRunnable = a3_2(this, 29, context, false)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ticks only once a start time is set. Detaching removes the pending tick, so none runs
        // off-window.
        if (startTime != 0L) {
            post(tickRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(tickRunnable)
    }

    /** Shows the time left until [baseTime] (seconds on the elapsed clock) and ticks again a second later until it runs out. */
    fun tick() {
        val timeLeft = maxOf(baseTime - SystemClock.elapsedRealtime() / 1000, 0L)
        text = DateUtils.formatElapsedTime(timeLeft)
        if (timeLeft > 0) {
            postDelayed(tickRunnable, 1000)
        }
    }
}
