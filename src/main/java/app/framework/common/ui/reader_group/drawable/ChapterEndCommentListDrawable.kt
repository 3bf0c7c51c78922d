/*
 * Draws a chapter-end list of comments onto a canvas, where each entry shows an avatar, the
 * commenter's name, a body cut to two lines with an ellipsis, and a heart icon with a vote count.
 * measureLayout and drawItem both rebuild the body through createLayout, so measured and drawn
 * heights come from the same layout rules. Every text call shares one textPaint, and drawItem
 * leaves its color and size changed, so those settings carry into later measuring and drawing.
 */
package app.framework.common.ui.reader_group.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import com.welvano.app.drawable.PopularCommentsDrawable
import androidx.core.content.ContextCompat
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.reader.DrawableComment
import kotlin.Pair
import typesetting.PageLayout
import util.sF
import util.tF

class ChapterEndCommentListDrawable(
    val context: Context,
    val layout: PageLayout,
    count: Int
) : PopularCommentsDrawable(count) {
    /**
     * Drawn next to the vote count when the comment's voteDrawable flag is set.
     */
    val fillImage by lazy { ContextCompat.getDrawable(context, R.drawable.ic_chapter_heart_fill)!! }
    /**
     * Drawn in place of fillImage when voteDrawable is false.
     */
    val likeImage by lazy { ContextCompat.getDrawable(context, R.drawable.ic_chapter_heart_red)!! }
    val viewAllStr by lazy { context.getString(R.string.view_all_comments) }

    var extraOffset = 0f

    private val avatarSize = 36.sF
    private val imageHeight = 36.sF
    private val topPadding = 16.sF
    val gapSize = 8.sF
    private val contentTop = 13.sF
    val headerHeight = 15.tF

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#303030")
        textSize = 10.tF
    }

    /**
     * The height of one line is ascent to descent plus leading. It is computed once, from the
     * paint's text size at first access, and later size changes do not update it.
     */
    val textHeight by lazy {
        with(textPaint) {
            -ascent() + descent() + fontMetrics.leading
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    // Returns the bottom of the last comment and the height taken by the first comment.
    override fun measureLayout(): Pair<Float, Float> {
        // Vertical space added per comment on top of its body height. For example, a 40-pixel body
        // with drawY 20 and bottomGap 18 adds 78.
        val drawY = textHeight + 8.sF
        val bottomGap = textHeight + 6.sF

        // Starts below the header inside the drawable's bounds, before the early return, so an
        // empty list reports 0 rather than this offset.
        var curY = contentTop + headerHeight + bounds.top
        if (comments.isEmpty()) return 0f to 0f
        var height = 0f
        comments.values.forEach { commentItem ->
            val staticLayout = createLayout(commentItem)
            // Because every added amount is positive, height is zero only on the first comment, so
            // it keeps the first comment's full height alone.
            if (height == 0f) height += staticLayout.height + drawY + bottomGap
            curY += staticLayout.height + drawY + bottomGap
        }
        // Leaves one extra gap under the last comment.
        curY += bottomGap
        val bottomHeight = (height + 8.sF)
        return curY to bottomHeight
    }

    /**
     * The parameter x shifts the whole item down and y sets the body's top. The saves and restores
     * are paired: the outer one runs only when x is non-zero, and the inner one always runs.
     */
    fun drawItem(item: DrawableComment, canvas: Canvas, y: Float, x: Float) = with(item) {
        val left = bounds.left
        val top = bounds.top + topPadding + contentTop + 10.sF
        if (x != 0f) {
            canvas.save()
            canvas.translate(0f, x)
        }
        textPaint.color = Color.parseColor("#1B1B1B")
        // The avatar sits 6 units left of the bounds' left edge and is avatarSize wide and
        // imageHeight tall.
        avatar.setBounds(
            left - 6.sF.toInt(),
            top.toInt(),
            (left + avatarSize - 6.sF).toInt(),
            (top + imageHeight).toInt()
        )
        avatar.draw(canvas)
        textPaint.textSize = 15.tF
        // The name is drawn right of the avatar, with its baseline below the content top by two
        // line heights plus 18 units.
        canvas.drawText(name, left + avatarSize, bounds.top + contentTop + textHeight * 2 + 18.sF, textPaint)

        textPaint.textSize = 12.tF
        val staticLayout = createLayout(item)
        canvas.save()
        // From here on, coordinates are relative to the body's top-left corner, so the heart and
        // count are placed from the layout's own width and height.
        canvas.translate((left + avatarSize), y + 10.sF)
        staticLayout.draw(canvas)


        textPaint.color = Color.parseColor("#888888")
        // This overrides the line before it, making the count red when voteDrawable is set and
        // grey otherwise.
        textPaint.color = Color.parseColor(if (voteDrawable) "#F55757" else "#888888")
        if (voteDrawable) {
            // The icon is 22 units square, 24 units right of the body, with its bottom on the
            // body's last line.
            fillImage.setBounds(
                (staticLayout.width + 24.sF).toInt(),
                (staticLayout.height - 22.sF).toInt(),
                (staticLayout.width + 46.sF).toInt(),
                staticLayout.height
            )
            fillImage.draw(canvas)
        } else {
            likeImage.setBounds(
                (staticLayout.width + 24.sF).toInt(),
                (staticLayout.height - 22.sF).toInt(),
                (staticLayout.width + 46.sF).toInt(),
                staticLayout.height
            )
            likeImage.draw(canvas)
        }
        // The count sits right of the heart, 5 units above the body's bottom.
        canvas.drawText(
            voteNum,
            (staticLayout.width + 48.sF),
            (staticLayout.height - 5.sF),
            textPaint
        )
        canvas.restore()
        if (x != 0f) {
            canvas.restore()
        }
    }


    /**
     * The wrap width is the bounds' width minus the avatar and 60 units. The text has 1 unit of
     * extra spacing with a 1.1 line multiplier, and it is cut to two lines ending in an ellipsis.
     */
    fun createLayout(item: DrawableComment): StaticLayout {
        return StaticLayout.Builder.obtain(item.desc, 0, item.desc.length, textPaint,
            (bounds.width() - avatarSize - 60.sF).toInt()).apply {
            setLineSpacing(1.0f, 1.1f)
            setMaxLines(2)
            setEllipsize(TextUtils.TruncateAt.END)
        }.build()
    }

    override fun getIntrinsicWidth(): Int {
        return commentCount
    }


    /**
     * Alpha and the color filter reach only textPaint, so the avatar and heart icons keep their
     * own settings. invalidateSelf asks for a redraw.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }
}
