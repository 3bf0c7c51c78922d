/*
 * Draws a battery that is 20 by 8 dp by default. Each draw strokes an outline, fills a nub on the
 * right, then fills the inside to the current level. The one shared paint carries the alpha and
 * colour filter set on it, and draw switches its style between stroke and fill.
 */
package com.welvano.app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import util.DisplayUtils

/** The battery in a page's header: an outline filled to [getLevel] percent, in [paint]'s colour. */
class BatteryDrawable : Drawable() {
    /**
     * Public so the host can set its colour; draw overwrites its style and stroke width on every
     * call.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val b = bounds
        val stroke = DisplayUtils.dpToPx(1f)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        // The half-stroke inset keeps the line inside the bounds, and the right edge leaves two
        // strokes of room for the nub.
        rect.set(b.left + stroke / 2, b.top + stroke / 2, b.right - stroke * 2, b.bottom - stroke / 2)
        canvas.drawRect(rect, paint)
        paint.style = Paint.Style.FILL
        // The nub covers the middle third of the height and reaches from the outline to the right
        // bound.
        canvas.drawRect(rect.right, b.top + b.height() / 3f, b.right.toFloat(), b.bottom - b.height() / 3f, paint)
        rect.inset(stroke, stroke)
        // The level is clamped to 0 to 100, so an inner width of 30 px at level 50 fills 15 px.
        rect.right = rect.left + rect.width() * level.coerceIn(0, 100) / 100f
        canvas.drawRect(rect, paint)
    }

    /**
     * Returning true asks for a redraw, so the new level shows.
     */
    override fun onLevelChange(level: Int) = true

    override fun getIntrinsicHeight() = DisplayUtils.dpToPx(8)

    override fun getIntrinsicWidth() = DisplayUtils.dpToPx(20)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
