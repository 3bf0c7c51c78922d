/*
 * Draws a rounded badge with a filled background, a thin outline, a gift icon on the left and one
 * line of text to its right, all faded by the alpha given to setAlpha. A single TextPaint is
 * reused for the fill, the outline and the text, so draw changes its style and color in a fixed
 * order and returns the style to FILL before the text is drawn. The intrinsic size is fixed dp
 * measures plus the measured text width, which lets the caller set bounds from getIntrinsicWidth
 * and getIntrinsicHeight.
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
import net.lorrefen.foxnovel.R
import typesetting.PageLayout
import util.DisplayUtils

class ChapterEndGiftDrawable(
    private val context: Context,
    private val layout: PageLayout,
    private val text: String,
) : Drawable() {
    private val textPaint: TextPaint
    private val textBounds: Rect = Rect()
    private val iconWidth: Float = DisplayUtils.dpToPx(19F)
    private val iconHeight: Float = DisplayUtils.dpToPx(20F)
    private val horizontalPadding: Float = DisplayUtils.dpToPx(14F)
    private val iconTextDistance: Float = DisplayUtils.dpToPx(4F)

    /**
     * Loaded on first draw and mutated, so the bounds and alpha set here do not change other
     * drawables made from the same resource.
     */
    private val decorationImage =
        lazy { context.getDrawable(R.drawable.ic_reader_card_gift)!!.mutate() }

    private val textWidth = lazy {
        textPaint.measureText(text)
    }

    private val textHeight = lazy {
        textPaint.descent() + textPaint.ascent()
    }

    /**
     * The vertical centering of the icon and text uses this fixed height, not the height of the
     * bounds.
     */
    private val height = DisplayUtils.dpToPx(38F).toInt()

    /**
     * Half the 38dp height, so both ends are fully round.
     */
    private val cornerRadius = DisplayUtils.dpToPx(19f)

    private var paintAlpha = 255

    init {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFA48686")
            textSize = DisplayUtils.dpToPx(14F)
        }
        textPaint.getTextBounds(text, 0, text.length, textBounds)
    }

    override fun draw(canvas: Canvas) {
        val theme = layout.option.theme
        val isNight = theme.getThemeName() == "theme.4"

        textPaint.color = Color.parseColor(if (isNight) "#BfF4F4F4" else "#66FFFFFF")
        // Scales the color's own alpha by paintAlpha with integer math; for example, alpha 200
        // with paintAlpha 128 gives 100.
        textPaint.alpha = textPaint.alpha * paintAlpha / 255
        canvas.drawRoundRect(RectF(bounds), cornerRadius, cornerRadius, textPaint)

        textPaint.style = Paint.Style.STROKE
        textPaint.strokeWidth = DisplayUtils.dpToPx(0.5f)
        textPaint.color = Color.parseColor("#D2D2D2")
        textPaint.alpha = textPaint.alpha * paintAlpha / 255
        canvas.drawRoundRect(RectF(bounds), cornerRadius, cornerRadius, textPaint)

        textPaint.style = Paint.Style.FILL

        // Centers the icon vertically: with a 38dp height and a 20dp icon, it sits 9dp from the
        // top and 9dp from the bottom.
        decorationImage.value.setBounds(
            (bounds.left + horizontalPadding).toInt(),
            (bounds.top + (height - iconHeight) / 2).toInt(),
            (bounds.left + horizontalPadding + iconWidth).toInt(),
            (bounds.bottom - (height - iconHeight) / 2).toInt()
        )

        decorationImage.value.alpha = paintAlpha
        decorationImage.value.draw(canvas)

        textPaint.color = Color.parseColor(
            if (layout.option.theme.isDarkMode()) "#FF333333" else "#FF666666"
        )
        textPaint.alpha = textPaint.alpha * paintAlpha / 255

        val textX = decorationImage.value.bounds.right + iconTextDistance
        val textY =
            bounds.top.toFloat() + (height - textPaint.descent() - textPaint.ascent()) / 2f

        canvas.drawText(text, textX, textY, textPaint)
    }

    override fun getIntrinsicHeight(): Int {
       return height
    }

    override fun getIntrinsicWidth(): Int {
       // 14 + 19 + 4 + 14 + 1 = 52dp plus the measured text width.
       return (iconWidth + textWidth.value + 2 * horizontalPadding + iconTextDistance + DisplayUtils.dpToPx(1f)).toInt()
    }

    override fun setAlpha(alpha: Int) {
        paintAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // The filter reaches only the paint, so the icon is drawn unfiltered.
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
