package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.measurement.internal.a3_2

class FreeChronometer(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    private var baseTime = 0L
    private var startTime = 0L
    private val tickRunnable = a3_2(this, 29, context, false)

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
}
