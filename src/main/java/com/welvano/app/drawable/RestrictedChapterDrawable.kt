/*
 * Draws a fixed two-line restricted-chapter notice in grey, with each line centred horizontally.
 * Both lines are measured once when the paint is built. draw and getIntrinsicHeight both rely on
 * those cached bounds and on the same 20-pixel gap between the lines.
 */
package com.welvano.app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import display.dp

class RestrictedChapterDrawable : Drawable() {
    private val titleBounds = Rect()
    private val messageBounds = Rect()
    private val title = "Sorry, this chapter has been restricted"
    private val message = "due to its illegal content."

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#888888")
        textSize = 14f.dp()
        isLinearText = true
        // The measuring happens after textSize is set, so the bounds match the 14dp size used for
        // drawing.
        getTextBounds(title, 0, title.length, titleBounds)
        getTextBounds(message, 0, message.length, messageBounds)
    }

    override fun draw(canvas: Canvas) {
        val startTextX = (bounds.width() - titleBounds.width()) / 2f
        // titleBounds.top is negative, so subtracting it puts the title's top at bounds.top. For
        // example, a top of -13 gives a baseline at bounds.top + 13.
        val startTextY = bounds.top - titleBounds.top.toFloat()
        canvas.drawText(title, startTextX, startTextY, paint)

        val messageTextX = (bounds.width() - messageBounds.width()) / 2f
        // The message baseline is one title height plus 20 pixels below the title baseline.
        val messageTextY = startTextY + titleBounds.height() + 20f
        canvas.drawText(message, messageTextX, messageTextY, paint)
    }

    override fun getIntrinsicHeight(): Int {
        // This total matches the spacing that draw uses: both text heights plus the 20-pixel gap.
        return titleBounds.height() + messageBounds.height() + 20
    }

    override fun getIntrinsicWidth(): Int {
        // The width follows the current bounds, so it is 0 until setBounds is called.
        return bounds.width()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
