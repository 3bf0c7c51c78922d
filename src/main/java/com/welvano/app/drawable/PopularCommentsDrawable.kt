/*
 * Draws a popular-comments card: a rounded background, a bold header, a right-aligned "view all"
 * label with an arrow icon, and then the first two entries of comments. drawItem, the paint, the
 * sizes and extraOffset come from ChapterEndCommentListDrawable, which this casts itself to.
 * measureLayout returns the card's bottom and a per-item offset. extraOffset holds that bottom
 * only while draw runs and is reset to 0 at the end.
 */
package com.welvano.app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.framework.common.ui.reader_group.drawable.ChapterEndCommentListDrawable
import net.lorrefen.foxnovel.app.reader.DrawableComment
import net.lorrefen.foxnovel.R
import util.dp
import util.sp

abstract class PopularCommentsDrawable(val commentCount: Int) : Drawable() {
    /**
     * Insertion order decides which two comments are drawn.
     */
    val comments: MutableMap<Any?, DrawableComment> = LinkedHashMap()
    abstract fun measureLayout(): Pair<Float, Float>

    override fun draw(canvas: Canvas) {
        // With no comments nothing is drawn and extraOffset is left unchanged.
        if (comments.isNotEmpty()) {
            // The drawing state lives in the concrete reader drawable.
            with(this as ChapterEndCommentListDrawable) {
                val isNightSkin = layout.option.theme.getThemeName() == "theme.4"
                textPaint.color = if (isNightSkin) Color.parseColor("#BfF4F4F4") else Color.parseColor("#66FFFFFF")

                val rect = bounds
                val bg = RectF(rect)
                // This reads the drawable's textHeight property, before the destructured local on
                // the next lines shadows that name.
                val yOffset = textHeight + 8f.dp

                val (totalHeight, textHeight) = measureLayout()
                extraOffset = totalHeight

                // The card reaches 22dp past the bounds on each side, and it uses extraOffset as
                // an absolute bottom y.
                canvas.drawRoundRect(RectF(bg.left - 22f.dp, bg.top, bg.right + 22f.dp, extraOffset), gapSize, gapSize, textPaint)
                textPaint.color = Color.parseColor("#1B1B1B")
                textPaint.textSize = headerHeight
                textPaint.typeface = Typeface.DEFAULT_BOLD
                canvas.drawText(context.getString(R.string.reader_popular_Comments), bg.left - 6f.dp, bg.top + 25f.dp, textPaint)

                textPaint.textSize = 12f.sp
                textPaint.color = Color.parseColor("#575757")

                textPaint.typeface = Typeface.DEFAULT
                // The label's right edge sits 7dp inside the right edge of the bounds.
                canvas.drawText(viewAllStr, bg.right - textPaint.measureText(viewAllStr) - 7f.dp, bg.top + 23f.dp, textPaint)
                val textBounds = Rect()
                textPaint.getTextBounds(viewAllStr, 0, viewAllStr.length, textBounds)

                ContextCompat.getDrawable(context, R.drawable.ic_home_more_arrow)?.apply {
                    setBounds((bg.right - 2f.dp).toInt(), (bg.top + 14f.dp).toInt(), bg.right.toInt() + 5.dp.toInt(), (bg.top + 24f.dp).toInt())
                }?.draw(canvas)

                // Indices above 1 match no branch, so at most two comments appear. The second gets
                // measureLayout's height as its extra offset.
                comments.values.forEachIndexed { index, entity ->
                    when (index) {
                        0 -> {
                            drawItem(entity, canvas, bounds.top + yOffset + 30f.dp, 0f)
                        }
                        1 -> {
                            drawItem(entity, canvas, bounds.top + yOffset + 30f.dp, textHeight)
                        }
                    }
                }
                extraOffset = 0f
            }
        }
    }
}
