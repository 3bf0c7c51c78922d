/*
 * Draws two rounded pills side by side, centred horizontally: a gift icon with its label and a
 * comment icon with its label. Each pill is filled, then outlined, then gets its icon and text.
 * Paints, sizes, texts and icons all come from ChapterEndGiftAndCommentDrawable, which this casts
 * itself to, so any other subclass fails at the cast. Every draw also writes the two pill
 * rectangles back into giftBounds and commentBounds on that drawable.
 */
package com.welvano.app.drawable

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.framework.common.ui.reader_group.drawable.ChapterEndGiftAndCommentDrawable
import util.dp

abstract class GiftCommentDrawable : Drawable() {

    @SuppressLint("DrawAllocation")
    override fun draw(canvas: Canvas) {
        // The drawing state lives in the concrete reader drawable.
        with(this as ChapterEndGiftAndCommentDrawable) {
            val isNightSkin = layout.option.theme.getThemeName() == "theme.4"
            textPaint.color = if (isNightSkin) Color.parseColor("#BfF4F4F4") else Color.parseColor("#66FFFFFF")
            val top = bounds.top + giftPadding
            val giftTextWidth = textPaint.measureText(giftText).toInt()
            val commentTextWidth = textPaint.measureText(commentText).toInt()
            // Each pill is a textGap on both sides, an icon, a smallGap and the text. Both pills
            // use giftIconSize for the icon.
            val giftPartWidth = textGap * 2 + giftIconSize + smallGap + giftTextWidth
            val commentPartWidth = textGap * 2 + giftIconSize + smallGap + commentTextWidth
            // commentIconSize is the space between the pills, and the division is integer
            // division. For example, width 300, gift 100, gap 20 and comment 120 gives left + 30.
            val startX = bounds.left + (bounds.width() - giftPartWidth - commentIconSize - commentPartWidth) / 2

            val mGiftBounds = RectF(
                startX.toFloat(),
                top.toFloat(),
                (startX + giftPartWidth).toFloat(),
                (top + rowHeight).toFloat()
            )
            val mCommentBounds = RectF(
                (mGiftBounds.right + commentIconSize).toFloat(),
                top.toFloat(),
                (mGiftBounds.right + commentIconSize + commentPartWidth).toFloat(),
                (top + rowHeight).toFloat()
            )
            // These rectangles are recomputed on every draw, so they are only valid after a draw.
            giftBounds = mGiftBounds
            commentBounds = mCommentBounds

            // This fill pass uses the theme-dependent colour set at the top of draw.
            canvas.drawRoundRect(mGiftBounds, lineHeight, lineHeight, textPaint)
            canvas.drawRoundRect(mCommentBounds, lineHeight, lineHeight, textPaint)

            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = 0.5f.dp
            textPaint.color = Color.parseColor("#D2D2D2")
            canvas.drawRoundRect(mGiftBounds, lineHeight, lineHeight, textPaint)
            canvas.drawRoundRect(mCommentBounds, lineHeight, lineHeight, textPaint)
            // textPaint is shared with the text drawing below, so it must be set back to FILL.
            textPaint.style = Paint.Style.FILL

            // The icon is centred vertically by trimming half the spare height from the top and
            // the bottom.
            giftDrawable.setBounds(
                (mGiftBounds.left + textGap).toInt(),
                (mGiftBounds.top + (mGiftBounds.height() - giftIconSize) / 2).toInt(),
                (mGiftBounds.left + textGap + giftIconSize).toInt(),
                (mGiftBounds.bottom - (mGiftBounds.height() - giftIconSize) / 2).toInt()
            )
            commentDrawable.setBounds(
                (mCommentBounds.left + textGap).toInt(),
                (mCommentBounds.top + (mCommentBounds.height() - giftIconSize) / 2).toInt(),
                (mCommentBounds.left + textGap + giftIconSize).toInt(),
                (mCommentBounds.bottom - (mCommentBounds.height() - giftIconSize) / 2).toInt()
            )

            giftDrawable.draw(canvas)
            commentDrawable.draw(canvas)
            textPaint.color = if (!layout.option.theme.isDarkMode()) Color.parseColor("#FF333333") else Color.parseColor("#FF666666")
            // ascent is negative, so this centres the text vertically. For example, rowHeight 30,
            // ascent -11 and descent 3 give a baseline 19 below the top. Both pills share this
            // baseline because they share top and height.
            val gifTextBaseline = mGiftBounds.top + (rowHeight - (textPaint.descent() + textPaint.ascent())) / 2
            canvas.drawText(giftText, giftDrawable.bounds.right + smallGap.toFloat(), gifTextBaseline, textPaint)
            canvas.drawText(commentText, commentDrawable.bounds.right + smallGap.toFloat(), gifTextBaseline, textPaint)
        }
    }

    /**
     * Only textPaint is affected; the icon drawables are left as they are.
     */
    override fun setAlpha(alpha: Int) {
        (this as ChapterEndGiftAndCommentDrawable).textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        (this as ChapterEndGiftAndCommentDrawable).textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
