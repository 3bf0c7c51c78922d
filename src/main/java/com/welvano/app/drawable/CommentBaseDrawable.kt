package com.welvano.app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.framework.common.ui.reader_group.drawable.TextBadgeDrawable
import display.dp

abstract class CommentBaseDrawable : Drawable() {
    protected abstract val paint: Paint
    var count = 0
    private val rect by lazy { Rect() }

    override fun draw(canvas: Canvas) {
        // The background drawable and its inset live in the concrete reader drawable.
        val host = this as TextBadgeDrawable
        // The background is inset by host.inset on all four sides. It is skipped when absent.
        host.drawable?.apply {
            setBounds(host.bounds.left + host.inset, host.bounds.top + host.inset, host.bounds.right - host.inset, host.bounds.bottom - host.inset)
        }?.draw(canvas)
        // Counts above 99 are capped as "99+".
        val countStr = if (count > 99) "99+" else "$count"
        paint.getTextBounds(countStr, 0, countStr.length, rect)
        val size = paint.measureText(countStr)
        // The width is the advance from measureText. The height stays from the glyph bounds.
        rect.set(0, 0, size.toInt(), rect.height())
        val startX = (bounds.width() - rect.width()) / 2f
        val startY = (bounds.height() - rect.height()) / 2f + 0.5f.dp()
        // drawText takes a baseline, so the y is measured up from the bottom. With height 20 and
        // text height 10, startY is 5 plus the 0.5f.dp() shift.
        canvas.drawText(countStr, bounds.left + startX, bounds.bottom - startY, paint)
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
