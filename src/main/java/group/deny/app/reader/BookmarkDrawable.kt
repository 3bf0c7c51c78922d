/*
 * Draws a reader bookmark: a fill rectangle with zero corner radius across the whole bounds, then
 * the bookmark icon stretched to the same bounds. Alpha and color-filter changes reach only the
 * fill paint and request a redraw. The icon is drawn as it was loaded.
 */
package group.deny.app.reader

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import net.lorrefen.foxnovel.R

class BookmarkDrawable(
    private val context: Context
) : Drawable() {
    private val paint =
        android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#00000000")
            style = android.graphics.Paint.Style.FILL
        }
    /**
     * Loaded on first draw and then reused; the !! makes a missing resource throw at that point.
     */
    val decorationImage by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_reader_bookmark)!!
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(RectF(bounds), 0f, 0f, paint)
        decorationImage.setBounds(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom
        )
        decorationImage.draw(canvas)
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
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
