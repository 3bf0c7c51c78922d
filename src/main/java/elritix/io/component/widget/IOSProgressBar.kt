/*
 * Draws a rounded track, then a fill over it for the share of the min-to-max range that progress
 * covers, clamped to the ends. The value is stored in current, and every change goes through
 * change, which redraws and then calls the listener with the value, the range and whether the user
 * made it. updateProgress turns positionX or positionY into a value, so those must be set before
 * it is called.
 */
package elritix.io.component.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import gesture.MultiGestureListener
import net.lorrefen.foxnovel.R
import kotlin.math.roundToInt

/**
 * A rounded bar whose filled part shows [progress] between [minValue] and [maxValue]; taps and
 * drags (through MultiGestureListener kind 3) move it and report the new value as from the user.
 * [direction] 1 is vertical, 2 horizontal.
 */
class IOSProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    var minValue = 0f
    var maxValue = 100f
    var direction = 2
    var positionX = 0f
    var positionY = 0f
    private var listener: ((IOSProgressBar, Int, Float, Float, Boolean) -> Unit)? = null
    private val detector = GestureDetector(context, MultiGestureListener(this, 3))
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    private var current = 0

    /**
     * Setting progress is not clamped and reports fromUser as false, even when the value is
     * unchanged.
     */
    var progress: Int
        get() = current
        set(value) = change(value, false)

    private fun change(newValue: Int, fromUser: Boolean) {
        current = newValue
        invalidate()
        listener?.invoke(this, newValue, minValue, maxValue, fromUser)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.IOSProgressBar)
        minValue = a.getFloat(R.styleable.IOSProgressBar_iosMinValue, minValue)
        maxValue = a.getFloat(R.styleable.IOSProgressBar_iosMaxValue, maxValue)
        direction = a.getInt(R.styleable.IOSProgressBar_iosDirection, direction)
        a.recycle()
    }

    fun setOnProgressChangeListener(listener: (IOSProgressBar, Int, Float, Float, Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        // The corner radius is half the bar's thickness, so both ends are fully rounded.
        val radius = (if (direction == 1) width else height) / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.parseColor("#FFD8D8D8")
        canvas.drawRoundRect(rect, radius, radius, paint)
        val range = maxValue - minValue
        // For example, a range of 0 to 100 with progress 25 gives 0.25, while an empty or inverted
        // range draws no fill.
        val fraction = if (range <= 0f) 0f else ((progress - minValue) / range).coerceIn(0f, 1f)
        // A vertical bar fills from the bottom up, so top moves down to height times (1 -
        // fraction), while a horizontal bar fills from the left.
        if (direction == 1) rect.top = height * (1 - fraction) else rect.right = width * fraction
        paint.color = Color.parseColor("#FFF55757")
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    companion object {
        /** Sets the progress from the touch position along the bar and reports it as from the user. */
        @JvmStatic
        fun updateProgress(bar: IOSProgressBar) {
            // Y grows downward, so a vertical touch is flipped: height 200 and positionY 50 give
            // 0.75, which rounds to 75 for a range of 0 to 100.
            val fraction = if (bar.direction == 1) {
                if (bar.height == 0) 0f else 1 - bar.positionY / bar.height
            } else {
                if (bar.width == 0) 0f else bar.positionX / bar.width
            }.coerceIn(0f, 1f)
            val value = (bar.minValue + fraction * (bar.maxValue - bar.minValue)).roundToInt()
            // Only a changed value is reported, so a drag that stays within one step does not call
            // the listener.
            if (value != bar.progress) bar.change(value, true)
        }
    }
}
