/*
 * Draws five stars side by side and fills them by the rating, so 2.5 fills two stars and the left
 * half of the third. Touches set a whole-star rating through setRating, which clamps it and
 * redraws, and report it to the listener.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * Five stars showing a rating from 0 to 5, a half rating filling part of a star. A tap or drag
 * sets whole stars and tells the rating change listener.
 */
class StarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private var current = 0f
    private var listener: ((Float) -> Unit)? = null
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val fullPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xFF, 0xA0, 0x00) }
    private val star = Path()

    val rating: Float
        get() = current

    fun setRating(rating: Float) {
        // Clamping to 0..5 lets callers pass any float.
        current = rating.coerceIn(0f, STARS.toFloat())
        invalidate()
    }

    fun setOnRatingChangeListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 24dp per star, five stars wide and one high, resolved against the parent's
        // limits.
        val side = (24 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(side * STARS, widthMeasureSpec), resolveSize(side, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Each star's cell is the smaller of a fifth of the width and the full height, so stars
        // stay square and start at the left edge.
        val side = minOf(width.toFloat() / STARS, height.toFloat())
        for (i in 0 until STARS) {
            star.reset()
            // Centre of star i: with a 100px side, star 2 sits at x 250.
            val cx = side * i + side / 2
            val cy = height / 2f
            for (p in 0 until 10) {
                // Ten points alternate between outer radius side/2 and inner radius side/5, 36
                // degrees apart, with point 0 pointing straight up.
                val r = if (p % 2 == 0) side / 2 else side / 5
                val a = Math.PI / 5 * p - Math.PI / 2
                val x = cx + (r * cos(a)).toFloat()
                val y = cy + (r * sin(a)).toFloat()
                if (p == 0) star.moveTo(x, y) else star.lineTo(x, y)
            }
            star.close()
            canvas.drawPath(star, emptyPaint)
            // Rating 2.5 gives fill 1 for stars 0 and 1, 0.5 for star 2 and 0 for the rest.
            val fill = (current - i).coerceIn(0f, 1f)
            if (fill > 0f) {
                canvas.save()
                // Clipping to the filled fraction of the cell paints only that part in orange over
                // the grey star.
                canvas.clipRect(side * i, 0f, side * i + side * fill, height.toFloat())
                canvas.drawPath(star, fullPaint)
                canvas.restore()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Rounds up to whole stars: width 500 and x 120 give ceil(1.2) = 2. Touches left
                // of the view give 0 and touches past its right edge give 5.
                val stars = ceil(event.x / (width.toFloat() / STARS)).coerceIn(0f, STARS.toFloat())
                // Only a changed value redraws and notifies, so a drag within one star reports it
                // once.
                if (stars != current) {
                    setRating(stars)
                    listener?.invoke(stars)
                }
                return true
            }
        }
        // Other actions, such as cancel, fall to the default handling.
        return super.onTouchEvent(event)
    }

    private companion object {
        const val STARS = 5
    }
}
