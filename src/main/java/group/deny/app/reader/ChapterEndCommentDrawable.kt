/*
 * Draws a pill-shaped chip holding a comment icon and a label: a filled rounded background, a thin
 * outline, then the icon and the vertically centered text. One TextPaint serves every step, and
 * applyColor scales each color by the stored alpha. Intrinsic size comes from the fixed chip
 * height and the measured label width.
 */
package group.deny.app.reader

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.ContextCompat
import display.dp
import net.lorrefen.foxnovel.R
import typesetting.PageLayout

/**
 * 章节尾部评论
 */
class ChapterEndCommentDrawable(
    private val context: Context,
    private val layout: PageLayout,
) : Drawable() {

    private val text = context.getString(R.string.reader_pop_comment)
    private val decorationImage by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_reader_comment)!!
    }
    private val iconWidth = 17f.dp()
    private val iconHeight = 17f.dp()
    private val padding = 14f.dp()
    private val gap = 4f.dp()
    /**
     * cornerRadius is half of this height, so the short ends are full semicircles.
     */
    val height = 38f.dp().toInt()
    private val cornerRadius = 19f.dp()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF666666")
        textSize = 14f.dp()
        getTextBounds(text, 0, text.length, Rect())
    }
    private val textWidth by lazy { textPaint.measureText(text) }
    private val textHeight by lazy { textPaint.descent() + textPaint.ascent() }
    private var drawAlpha = 255

    /**
     * Setting color replaces the paint alpha, so drawAlpha is applied afterwards using integer
     * math. For example, a color alpha of 200 with drawAlpha 128 gives 200*128/255 = 100.
     */
    private fun applyColor(color: Int) {
        textPaint.color = color
        textPaint.alpha = textPaint.alpha * drawAlpha / 255
    }

    override fun draw(canvas: Canvas) {
        val isNight = layout.option.theme.getThemeName() == "theme.4"
        applyColor(Color.parseColor(if (isNight) "#BfF4F4F4" else "#66FFFFFF"))
        val rect = RectF(bounds)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, textPaint)
        // Switches the shared paint to a 0.5dp stroke for the outline. It then goes back to FILL
        // so the text and the next draw's background are filled.
        textPaint.style = Paint.Style.STROKE
        textPaint.strokeWidth = 0.5f.dp()
        applyColor(Color.parseColor("#D2D2D2"))
        canvas.drawRoundRect(RectF(bounds), cornerRadius, cornerRadius, textPaint)
        textPaint.style = Paint.Style.FILL
        // The icon is inset by padding from the left and centered vertically by trimming (height -
        // iconHeight)/2 from the top and the bottom.
        decorationImage.setBounds(
            (bounds.left + padding).toInt(),
            (bounds.top + (height - iconHeight) / 2).toInt(),
            (bounds.left + padding + iconWidth).toInt(),
            (bounds.bottom - (height - iconHeight) / 2).toInt(),
        )
        decorationImage.draw(canvas)
        applyColor(Color.parseColor(if (!layout.option.theme.isDarkMode()) "#FF333333" else "#FF666666"))
        // This baseline centers the text. With height 38, ascent -13 and descent 3, it lands at
        // top + (38 + 10)/2 = top + 24, so the glyphs span 11 to 27.
        canvas.drawText(
            text,
            decorationImage.bounds.right.toFloat() + gap,
            bounds.top + (height - (textPaint.descent() + textPaint.ascent())) / 2,
            textPaint
        )
    }

    override fun getIntrinsicHeight() = height

    /**
     * Padding on both sides plus icon, gap, label and 1dp; at density 1 that is 50px plus
     * textWidth.
     */
    override fun getIntrinsicWidth() =
        (padding * 2 + iconWidth + gap + textWidth + 1f.dp()).toInt()

    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
