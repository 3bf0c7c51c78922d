/*
 * Draws the chapter-end popular-comments card: a rounded background, a bold title, a right-aligned
 * view-all label with an arrow, and up to two comments from the comments map. Each draw calls
 * measureContent again and uses the first comment's block height to push the second comment down.
 * All text shares one TextPaint, so its size, color and typeface are set right before each use.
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
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.content.ContextCompat
import display.dp
import display.sp
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.reader.DrawableComment
import typesetting.PageLayout

/**
 * 章节尾部评论
 */
class ChapterEndCommentDesDrawable(
    private val context: Context,
    private val layout: PageLayout,
    private val intrinsicWidth: Int,
) : Drawable() {

    /**
     * A LinkedHashMap, so iteration follows insertion order. An empty map makes draw paint nothing
     * and measureContent return (0, 0).
     */
    val comments = mutableMapOf<Any, DrawableComment>()
    private val fillImage by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_comment_liked)!!
    }

    private val likeImage by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_comment_unlike)!!
    }
    private val viewAllStr by lazy {
        context.getString(R.string.view_all)
    }

    private val avatarSize = 36f.dp()
    private val avatarHeight = 36f.dp()
    private val padding = 16f.dp()
    private val cornerRadius = 8f.dp()
    private val gap = 13f.dp()
    private val titleTextSize = 15F.sp()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#303030")
        textSize = 10f.sp()
    }
    /**
     * Lazy, so its value is fixed at the first read. Both possible first reads, in measureContent
     * and in draw, happen before this class changes textSize, so it always reflects the initial
     * 10sp size.
     */
    private val textHeight by lazy {
        textPaint.descent() - textPaint.ascent()
    }
    /**
     * Holds the measured total height only while draw runs, where it sets the background bottom;
     * draw resets it to 0 at the end.
     */
    var contentHeight = 0f
    private var drawAlpha = 255

    /**
     * avatarTop and the name baseline are computed from bounds, not from top, so both comments
     * start at the same place. A nonzero offsetY translates the whole block down.
     */
    private fun drawComment(
        comment: DrawableComment,
        canvas: Canvas,
        top: Float,
        offsetY: Float,
    ) {
        val left = bounds.left
        val avatarTop = bounds.top + padding + gap + 10f.dp()
        if (offsetY != 0f) {
            canvas.save()
            canvas.translate(0f, offsetY)
        }
        textPaint.color = Color.parseColor("#1B1B1B")
        comment.avatar.setBounds(
            left - 6.dp().toInt(),
            avatarTop.toInt(),
            (left + avatarSize - 6f.dp()).toInt(),
            (avatarTop + avatarHeight).toInt()
        )
        comment.avatar.draw(canvas)
        textPaint.textSize = 15f.sp()
        canvas.drawText(comment.name, left + avatarSize, bounds.top + gap + textHeight * 2 + 18f.dp(), textPaint)
        textPaint.textSize = 12f.sp()
        val layout = createLayout(comment)
        canvas.save()
        // The vote icon and count below are placed relative to the description layout's width and
        // height, in this translated space.
        canvas.translate(left + avatarSize, top + 10f.dp())
        layout.draw(canvas)
        textPaint.color = Color.parseColor("#888888")
        textPaint.color = Color.parseColor(if (comment.voteDrawable) "#F55757" else "#888888")
        if (comment.voteDrawable) {
            // The icon spans 24dp to 46dp right of the text block and is bottom-aligned with its
            // last line. The count starts 48dp right of the text block, 5dp above its bottom.
            fillImage.setBounds(
                (layout.width.toFloat() + 24f.dp()).toInt(),
                (layout.height - 22f.dp()).toInt(),
                (layout.width.toFloat() + 46f.dp()).toInt(),
                layout.height
            )
            fillImage.draw(canvas)
        } else {
            likeImage.setBounds(
                (layout.width.toFloat() + 24f.dp()).toInt(),
                (layout.height - 22f.dp()).toInt(),
                (layout.width.toFloat() + 46f.dp()).toInt(),
                layout.height
            )
            likeImage.draw(canvas)
        }
        canvas.drawText(comment.voteNum, layout.width.toFloat() + 48f.dp(), (layout.height - 5f.dp()).toFloat(), textPaint)
        canvas.restore()
        if (offsetY != 0f) canvas.restore()
    }

    /**
     * Wraps with the paint's current text size, so callers set 12sp first. Width is the bounds
     * width minus the avatar and 60dp kept for the vote icon and count; text stops at two lines
     * with an end ellipsis.
     */
    private fun createLayout(comment: DrawableComment): StaticLayout {
        return StaticLayout.Builder.obtain(
            comment.desc, 0, comment.desc.length,
            textPaint,
            (bounds.width() - avatarSize - 60f.dp()).toInt()
        )
            .setLineSpacing(1f, 1.1f)
            .setMaxLines(2)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()
    }

    /**
     * (总高度,单个高度)
     */
    fun measureContent(): Pair<Float, Float> {
        // Example at density 1 with textHeight 12 and a 40px description: avatarHeight 20 and s
        // 18, so each block adds 78. first becomes 78, and the returned second value, 86, is the
        // second comment's offsetY.
        val avatarHeight = textHeight + 8f.dp()
        val s = textHeight + 6f.dp()
        // Starts at bounds.top, so the total is an absolute y; draw uses it as the background's
        // bottom edge, and one extra s is added at the end.
        var height = gap + titleTextSize + bounds.top
        textPaint.textSize = 12f.sp()
        if (comments.isEmpty()) return Pair(0f, 0f)
        var first = 0f
        comments.values.forEach { comment ->
            val layout = createLayout(comment)
            // first is set only by the first entry. Every entry adds to height, including entries
            // that draw never paints.
            if (first == 0f) {
                first += layout.height + avatarHeight + s
            }
            height += layout.height + avatarHeight + s
        }
        return height + s to first +  8f.dp()
    }

    override fun draw(canvas: Canvas) {
        if (comments.isEmpty()) return
        // saveLayerAlpha fades the whole card as one image. restoreToCount undoes whichever save
        // was taken.
        val saveCount = if (drawAlpha < 255) canvas.saveLayerAlpha(null, drawAlpha) else canvas.save()
        val isNight = layout.option.theme.getThemeName() == "theme.4"
        textPaint.color = Color.parseColor(if (isNight) "#BfF4F4F4" else "#66FFFFFF")
        val rect = RectF(bounds)
        val top1 = 8f.dp() + textHeight
        val measureContent = measureContent()
        contentHeight = measureContent.first
        // Extends 22dp past both side edges of the bounds.
        val background = RectF(rect.left - 22f.dp(), rect.top, rect.right + 22f.dp(), contentHeight)
        canvas.drawRoundRect(background, cornerRadius, cornerRadius, textPaint)
        textPaint.color = Color.parseColor("#1B1B1B")
        textPaint.textSize = titleTextSize
        textPaint.typeface = Typeface.DEFAULT_BOLD
        canvas.drawText(context.getString(R.string.reader_popular_Comments), rect.left  - 6f.dp(), rect.top + 25f.dp(), textPaint)
        textPaint.textSize = 12f.sp()
        textPaint.color = Color.parseColor("#575757")
        textPaint.typeface = Typeface.DEFAULT
        val viewAll = viewAllStr
        // Right-aligns the label 7dp inside the right edge; the arrow then runs from 2dp inside to
        // 5dp outside the bounds.
        val right = rect.right - textPaint.measureText(viewAll) - 7f.dp()
        canvas.drawText(viewAll, right, rect.top + 23f.dp(), textPaint)
        val rect1 = Rect()
        textPaint.getTextBounds(viewAll, 0, viewAll.length, rect1)
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_home_more_arrow)
        drawable?.setBounds(
            (rect.right - 2f.dp()).toInt(),
            (rect.top + 14f.dp()).toInt(),
            (rect.right.toInt() + 5.dp().toInt()),
            (rect.top + 24f.dp()).toInt()
        )
        drawable?.draw(canvas)
        // Only indices 0 and 1 are drawn, both with the same top. The second is offset by
        // measureContent's first-block height.
        comments.values.forEachIndexed { index, drawableComment ->
            if (index == 0) drawComment(
                drawableComment,
                canvas,
                bounds.top + top1 + 30f.dp(), 0f
            )
            if (index == 1) drawComment(
                drawableComment,
                canvas,
                bounds.top + top1 + 30f.dp(), measureContent.second
            )
        }
        contentHeight = 0f
        canvas.restoreToCount(saveCount)
    }

    override fun getIntrinsicWidth() = intrinsicWidth

    /**
     * draw later sets paint colors with parseColor, which replaces the paint alpha, so the fade
     * comes from drawAlpha's layer.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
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
