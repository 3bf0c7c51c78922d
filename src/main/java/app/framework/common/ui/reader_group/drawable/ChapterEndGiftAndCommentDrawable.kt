/*
 * Holds the resources and sizes for a chapter-end row with a gift entry and a view-all-comments
 * entry. Both icons are loaded lazily with bounds at the origin, sized by giftIconSize and
 * commentIconSize. The hit rectangles giftBounds and commentBounds start null.
 */
package app.framework.common.ui.reader_group.drawable

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import com.welvano.app.drawable.GiftCommentDrawable
import androidx.core.content.ContextCompat
import net.lorrefen.foxnovel.R
import typesetting.PageLayout
import util.sF
import util.sI
import util.tF

class ChapterEndGiftAndCommentDrawable(
    private val context: Context,
    val layout: PageLayout
) : GiftCommentDrawable() {
    /**
     * Because this is lazy, giftIconSize, which is declared below, is already set when setBounds
     * runs. Eager setup would read it as 0.
     */
    val giftDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_chapter_gift)!!.apply {
            setBounds(0, 0, giftIconSize, giftIconSize)
        }
    }

    val commentDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_book_chapter_msg)!!.apply {
            setBounds(0, 0, commentIconSize, commentIconSize)
        }
    }

    val giftText by lazy { context.getString(R.string.reader_chapter_end_gift) }

    val commentText by lazy { context.getString(R.string.view_all_comments) }

    val giftIconSize = 18.sI
    val giftPadding = 12.sI
    val smallGap = 4.sI
    val textGap = 14.sI
    val lineHeight = 19.sF

    val commentIconSize = 22.sI
    val rowHeight = 38.sI

    /**
     * The value is null until assigned, so readers must check it before hit-testing.
     */
    var giftBounds: RectF? = null

    var commentBounds: RectF? = null

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 14.tF
    }
}
