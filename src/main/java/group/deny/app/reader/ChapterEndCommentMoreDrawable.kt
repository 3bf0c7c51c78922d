/*
 * Draws a single line of grey 10dp text, centred in the drawable's bounds. The reported size is
 * wider than the text, with room for padding, an icon slot and a margin. Alpha and colour filter
 * go to the shared paint and trigger a redraw.
 */
package group.deny.app.reader

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import typesetting.PageLayout
import util.DisplayUtils

class ChapterEndCommentMoreDrawable(context: Context, layout: PageLayout,private val text:String) : Drawable() {
    private val padding = Rect()
    private val block = DisplayUtils.dpToPx(20f)
    private val iconWidth = DisplayUtils.dpToPx(19f)
    private val horizontalPadding = DisplayUtils.dpToPx(19f)
    private val textMargin = DisplayUtils.dpToPx(4f)
    private val height = block.toInt()
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF888888")
        textSize = DisplayUtils.dpToPx(10f)
    }

    /**
     * Measured once, on first use, with the paint's 10dp size.
     */
    private val textWidth by lazy {
        paint.measureText(text)
    }

    /**
     * The baseline sits at half the 20dp height minus the average of descent and negative ascent,
     * so the glyphs' middle lands on that line.
     */
    override fun draw(canvas: Canvas) {
        // Centered horizontally in the bounds, vertically within the intrinsic height
        canvas.drawText(
            text,
            (bounds.right + bounds.left) / 2 - textWidth / 2,
            bounds.top + (height / 2.0f) - ((paint.descent() + paint.ascent()) / 2),
            paint
        )
    }

    override fun getIntrinsicHeight(): Int = height

    /**
     * This is 38dp of side padding, 19dp for the icon and 4dp of margin, plus 1dp and the text
     * width. The sum is truncated to whole pixels.
     */
    override fun getIntrinsicWidth(): Int {
        val width =
            horizontalPadding * 2 + iconWidth + textWidth + textMargin + DisplayUtils.dpToPx(1f)
        return width.toInt()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
