package app.framework.common.ui.reader_group.drawable

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import com.welvano.app.drawable.GiftCommentDrawable
import page.PageLayout
import util.sF
import util.sI
import util.tF

/**
 * Keeps the icons, labels and sizes for the gift and comment row at chapter end.
 */
internal class ChapterEndGiftAndCommentDrawable(
    private val context: Context,
    private val layout: PageLayout
) : GiftCommentDrawable() {
    /**
     * The icon size fields are declared below, but lazy init reads them only after construction,
     * so they are already set. Bounds stay anchored at the origin.
     */
    private val giftDrawable by lazy {
        context.getDrawableCompat(R.drawable.ic_chapter_gift).apply {
            setBounds(0, 0, giftIconSize, giftIconSize)
        }
    }

    private val commentDrawable by lazy {
        context.getDrawableCompat(R.drawable.ic_book_chapter_msg).apply {
            setBounds(0, 0, commentIconSize, commentIconSize)
        }
    }

    private val giftText by lazy { context.getString(R.string.reader_chapter_end_gift) }

    private val commentText by lazy { context.getString(R.string.view_all_comments) }

    private val giftIconSize = 18.sI
    private val giftPadding = 12.sI
    private val smallGap = 4.sI
    private val textGap = 14.sI
    private val lineHeight = 19.sF

    private val commentIconSize = 22.sI
    private val rowHeight = 38.sI

    /**
     * Stays null until assigned from outside this class.
     */
    var giftBounds: RectF? = null

    var commentBounds: RectF? = null

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 14.tF
    }
}
