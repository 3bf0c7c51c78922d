/*
 * Draws one reader page as a FrameLayout. It paints the background, bookmark icon, chapter header,
 * page number, time and battery, then the typeset text, paragraph comment badges and the
 * selected-paragraph highlight; on a chapter's last content page it adds a hot-comment list and a
 * gift/comment entry. A PageLayout supplies typesetting, fonts and margins, and a PageItem
 * supplies content, style and extra data; bindPageItem swaps the item and resets the cached badge
 * rectangles. The flags and drawables below are set from outside and redraw only once mViewWidth
 * and mViewHeight are both positive, and those two values also fix the measured size. Tap tests
 * reuse geometry computed in onDraw, so they reflect the last drawn frame, and for non-content
 * styles onDraw attaches an ExtraView built by extraViewFactory.
 */
package com.welvano.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.welvano.app.drawable.BatteryDrawable
import com.welvano.app.drawable.ChapterEndAdDrawable
import com.welvano.app.drawable.CommentBaseDrawable
import com.welvano.app.drawable.GiftCommentDrawable
import com.welvano.app.drawable.HighlightDrawable
import com.welvano.app.drawable.PopularCommentsDrawable
import com.welvano.app.drawable.RestrictedChapterDrawable
import com.welvano.app.drawable.StarReadDrawable
import com.welvano.app.extra.ExtraView
import com.welvano.app.model.PageItem.PageStyle
import typesetting.PageLayout
import extraview.ExtraViewFactory
import com.welvano.app.model.PageItem
import app.framework.common.ui.reader_group.drawable.BookmarkDrawable
import nb.NoneAnimRender
import nb.PageRender
import model.TextLine
import model.TextPage
import util.DisplayUtils
import app.framework.common.ui.reader_group.drawable.ChapterEndCommentListDrawable
import app.framework.common.ui.reader_group.drawable.ChapterEndGiftAndCommentDrawable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * mLayout stays fixed for the view's lifetime while the page item can be rebound; the
 * constructor's item sets the initial tag and endPage.
 */
@SuppressLint("ViewConstructor")
class PageView(
    private val mLayout: PageLayout,
    context: Context,
    currentPageItem: PageItem
) : FrameLayout(context) {
    /**
     * When true, a content page shows the restricted-chapter drawable, centred vertically, in
     * place of its text, badges and chapter-end drawables. Like the other setters here, it
     * invalidates only when the value changes and the view already has a size, so setting it
     * before sizing just stores it.
     */
    var shield = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * Gates both the drawing of comment badges and isClickInComment; while false, no tap can pick
     * a commented paragraph.
     */
    var showParagraphComments = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * Only changes the height of the selected-paragraph highlight.
     */
    var checkMode = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * Drawn below the text on the chapter's last content page when the page item has comments; its
     * bounds also answer commentsContainMotionEvent.
     */
    var mChapterEndCommentListDrawable: PopularCommentsDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * onDraw and the gift/comment hit tests read this through ChapterEndGiftAndCommentDrawable,
     * using its giftBounds, commentBounds, rowHeight, giftPadding and textPaint.
     */
    var mChapterEndGiftAndCommentDrawable: GiftCommentDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * One drawable paints every line of the selected paragraph: onDraw resets its bounds for each
     * matching line before drawing it.
     */
    var mSelectedParagraphDrawable: HighlightDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * The intrinsic size of its decorationImage sets the icon bounds in the page's top-right
     * corner.
     */
    var mBookmarkDrawable: BookmarkDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * A single drawable is shared by all badges on the page; onDraw moves its bounds and sets its
     * count before each draw.
     */
    var mCommentBgDrawable: CommentBaseDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    var mChapterEndAdDrawable: ChapterEndAdDrawable?
        get() = null
        set(value) {
            if (value != null && mViewWidth > 0 && mViewHeight > 0) {
                invalidate()
            }
        }
    var mStarReadDrawable: StarReadDrawable?
        get() = null
        set(value) {
            if (value != null && mViewWidth > 0 && mViewHeight > 0) {
                invalidate()
            }
        }
    /**
     * Together with mViewHeight this drives onMeasure; a layout pass is requested once both are
     * positive, and until then the view measures as 0 by 0.
     */
    var mViewWidth = 0
        set(value) {
            field = value
            if (value > 0 && mViewHeight > 0) {
                requestLayout()
            }
        }
    var mViewHeight = 0
        set(value) {
            field = value
            if (mViewWidth > 0 && value > 0) {
                requestLayout()
            }
        }
    /**
     * Matters only for non-content styles, where a non-null factory makes onDraw build and attach
     * an ExtraView; setting null, as recycle does, does not redraw.
     */
    var extraViewFactory: ExtraViewFactory? = null
        set(value) {
            field = value
            if (mViewWidth > 0 && mViewHeight > 0 && value != null) {
                invalidate()
            }
        }
    private var extraView: ExtraView? = null
    /**
     * Stored here and copied both into the current ExtraView and into any ExtraView created later
     * in onDraw.
     */
    var extraViewDispatch = false
        set(value) {
            if (field != value) {
                field = value
                extraView?.dispatch = value
            }
        }
    /**
     * Coloured from the theme's shadow colour once, on first use; later theme changes do not
     * recolour it.
     */
    private val mBatteryDrawable: Lazy<BatteryDrawable> = lazy {
        BatteryDrawable().apply {
            paint.color = mLayout.option.theme.getShadowColor()
            invalidateSelf()
        }
    }
    private val mShieldDrawable: Lazy<RestrictedChapterDrawable> = lazy {
        RestrictedChapterDrawable()
    }
    /**
     * Left-to-right gradient from partly opaque black to transparent. The lazy block runs only on
     * first draw, after construction, so shadowColors declared below is already set by then.
     */
    private val mShadowDrawable: Lazy<GradientDrawable> = lazy {
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadowColors)
    }
    private val shadowColors = intArrayOf(0x4A000000, 0x19000000, 0x000000)
    var currentPageItem: PageItem = currentPageItem
    var endPage = false
    var render: PageRender = NoneAnimRender()

    /**
     * setWillNotDraw(false) is needed because a FrameLayout skips onDraw by default. The tag joins
     * chapter id and page index, e.g. "12 + 3". endPage marks the last page of a content chapter,
     * e.g. pageIndex 4 when pageCount is 5.
     */
    init {
        setWillNotDraw(false)
        tag = "${currentPageItem.chapterId} + ${currentPageItem.pageIndex}"
        endPage =
            currentPageItem.style === PageStyle.CONTENT && currentPageItem.pageIndex == currentPageItem.pageCount - 1
    }

    private val endBookNameColor: Int by lazy {
        Color.GRAY
    }
    private val mEndBookNamePaint: TextPaint by lazy {
        TextPaint().apply {
            color = endBookNameColor
        }
    }
    private val endLineColor: Int by lazy {
        Color.LTGRAY
    }
    private val mEndLinePaint: Paint by lazy {
        Paint().apply {
            color = endLineColor
        }
    }
    /**
     * Cleared at the start of every onDraw and given this page's charOffset only when the bookmark
     * icon is drawn, so it holds at most one offset, describing the last frame.
     */
    val currentBookmarkPosition: MutableSet<Int> = linkedSetOf()
    /**
     * Badge rectangles in text-area coordinates, keyed by 0-based paragraph index. Each is
     * computed the first time its badge is drawn after a bind and reused until bindPageItem clears
     * the map.
     */
    private val paragraphRects = linkedMapOf<Int, Rect>()
    private val chapterProofread = linkedMapOf<Int, Any>()
    /**
     * Computed once from the layout on first access; used as the right edge of hit rects and
     * highlights for lines without a marker.
     */
    private val mTextWidth: Float by lazy {
        mLayout.pageWidth - mLayout.option.marginStart2 - mLayout.option.marginEnd2
    }
    private val mLineHeight: Float by lazy {
        mLayout.lineHeight()
    }
    /**
     * Both positions are 0-based, with INVALID_VALUE meaning none; the public properties expose
     * them 1-based, so "none" reads as 0.
     */
    private var selectedParagraphPosition = INVALID_VALUE
    private var clickedCommentParagraphPosition = INVALID_VALUE
    val clickedCommentParagraphIndex: Int
        get() = clickedCommentParagraphPosition + 1

    /**
     * Setting 0 stores INVALID_VALUE, clearing the selection.
     */
    var selectedParagraph: Int
        get() = selectedParagraphPosition + 1
        set(value) { selectedParagraphPosition = value - 1 }

    val pageType: PageStyle
        get() = currentPageItem.style

    val paragraphEdited: Boolean
        get() = false

    /**
     * A blank content is replaced by a fixed message so drawing still has text; line ranges are
     * then taken from that message.
     */
    private val textContent: String
        get() = currentPageItem.content.ifBlank {
            "Content is empty, please report the error to us."
        }

    /**
     * Concatenates, in page order, every line whose lineIndex equals the selected paragraph; each
     * line's length is the sum of its segment lengths, copied from line.start in textContent.
     * Returns "" when nothing is selected, and needs the page to be a TextPage for the cast.
     */
    val selectionText: String
        get() {
            val sb = StringBuilder()
            if (selectedParagraphPosition >= 0) {
                val page = currentPageItem.page as TextPage
                val lines = page.lines
                for (line in lines) {
                    if (line.lineIndex == selectedParagraphPosition) {
                        var len = 0
                        for (seg in line.segments) {
                            len += seg.length
                        }
                        sb.append(textContent, line.start, line.start + len)
                    }
                }
            }

            return sb.toString()
        }

    /**
     * Same collection as selectionText but for the paragraph picked by isClickInComment, without
     * the selection guard; with INVALID_VALUE no line matches, so the result is "".
     */
    val textOfParagraph: String
        get() {
            val sb = StringBuilder()
            val page = currentPageItem.page as TextPage
            val lines = page.lines
            for (line in lines) {
                if (line.lineIndex == clickedCommentParagraphPosition) {
                    var len = 0
                    for (seg in line.segments) {
                        len += seg.length
                    }
                    sb.append(textContent, line.start, line.start + len)
                }
            }

            return sb.toString()
        }

    /**
     * Redraws and calls the extra view's onReDraw even when the drawable is unchanged, unlike the
     * property setter, which redraws only on change.
     */
    fun updateCommentBgDrawable(drawable: CommentBaseDrawable?) {
        if (mCommentBgDrawable != drawable) {
            mCommentBgDrawable = drawable
        }
        if (mViewWidth > 0 && mViewHeight > 0) {
            invalidate()
        }
        extraView?.onReDraw?.invoke(mLayout)
    }

    /**
     * 绘制加载的拓展视图
     * 绘制不在 Drawable 中进行
     */
    fun drawExtraViewIfNeeded() {
        // Acts only on a non-content page that has a factory and no extra view yet. It runs draw
        // on a new Canvas so that the last step of onDraw creates and attaches the ExtraView
        // without waiting for a frame.
        val pageStyle: PageStyle = currentPageItem.style
        if (pageStyle !== PageStyle.CONTENT && extraView == null) {
            val extraViewHeight = if (extraViewFactory != null) {
                when (pageStyle) {
                    PageStyle.CONTENT -> 0F
                    else -> mViewHeight.toFloat()
                }
            } else 0F
            if (extraViewHeight > 0) {
                draw(Canvas())
            }
        }
    }

    /**
     * Drops the factory so later draws build no new extra view, and lets the current one release
     * its resources; that view stays attached until bindPageItem removes it.
     */
    fun recycle() {
        extraViewFactory = null
        extraView?.onRecycle?.invoke()
    }

    /**
     * 当视图已经布局(父容器中)
     * 手动调用 invalidate
     * 使当前视图可重绘
     */
    fun invalidateIfSized() {
        if (mViewWidth > 0 && mViewHeight > 0) {
            invalidate()
        }
    }

    /**
     * Works in text-area coordinates. It binary-searches for the last line whose top is at or
     * above y, then accepts it only if the point lies in its row: x from 0 to line.x for a marker
     * line (else mTextWidth), mLineHeight tall. A miss keeps the previous selection, so the result
     * says whether any paragraph is selected, not whether this tap hit one.
     */
    fun selectParagraphAt(x: Float, y: Float): Boolean {
        val page = currentPageItem.page

        // 点击对准的那一行
        var clickedLine: TextLine? = null
        if (page is TextPage && page.lines.isNotEmpty()) {
            val lines = page.lines
            // 二分查找顶部不在点击位置下方的最后一行
            var end = lines.size
            var start = 0
            // Example with line tops 0, 50, 100 and y = 70: start 0, end 3; mid 1 (50 ≤ 70) gives
            // start 1; mid 2 (100 > 70) gives end 2; the loop stops on lines[1].
            while (end - start > 1) {
                val mid = (end + start) / 2
                if (lines[mid].y > y) {
                    end = mid
                } else {
                    start = mid
                }
            }
            val found = lines[start]
            val foundRect =
                RectF(
                    0F, found.y,
                    if (found.hasMarker) 0 + found.x else mTextWidth,
                    mLineHeight + found.y
                )
            if (foundRect.contains(x, y)) {
                clickedLine = found
            }
        }

        if (clickedLine != null) selectedParagraphPosition = clickedLine.lineIndex

        return selectedParagraphPosition >= 0
    }

    /** A tap on a paragraph's comment badge (text-area coordinates) picks that paragraph. */
    fun isClickInComment(x: Float, y: Float): Boolean {
        // Checks cached badge rects in insertion order and takes the first that contains the
        // point. Rects exist only for badges drawn since the last bind, so a tap before the first
        // draw finds nothing. A miss resets the clicked paragraph to INVALID_VALUE.
        if (!showParagraphComments) return false
        clickedCommentParagraphPosition =
            paragraphRects.entries.firstOrNull { it.value.contains(x.toInt(), y.toInt()) }?.key ?: INVALID_VALUE
        return clickedCommentParagraphPosition >= 0
    }

    fun noAdBannerContainMotionEvent(x: Int, y: Int) = mChapterEndAdDrawable?.bounds?.contains(x, y) == true

    fun startReadContainMotionEvent(x: Int, y: Int) = mStarReadDrawable?.bounds?.contains(x, y) == true

    /**
     * x and y are view coordinates, matching where onDraw places the chapter-end drawables after
     * undoing the text-area translation. The result is false on any page that is not a chapter's
     * last content page, or when the drawable is another GiftCommentDrawable type.
     */
    fun giftContainMotionEvent(x: Int, y: Int) =
        endPage && (mChapterEndGiftAndCommentDrawable as? ChapterEndGiftAndCommentDrawable)?.giftBounds?.contains(x.toFloat(), y.toFloat()) == true

    fun commentContainMotionEvent(x: Int, y: Int) =
        endPage && (mChapterEndGiftAndCommentDrawable as? ChapterEndGiftAndCommentDrawable)?.commentBounds?.contains(x.toFloat(), y.toFloat()) == true

    /**
     * The list's bounds are set only when it had comments to draw, so the test uses whatever
     * bounds it was last given.
     */
    fun commentsContainMotionEvent(x: Int, y: Int) = endPage && mChapterEndCommentListDrawable?.bounds?.contains(x, y) == true

    /**
     * Creates the battery drawable on first call if needed and refreshes it; this method does not
     * invalidate the view itself.
     */
    fun setBatteryLevel(level: Int) {
        mBatteryDrawable.value.apply {
            this.level = max(max(0, level), min(100, level))
            invalidateSelf()
        }
    }

    /**
     * Does nothing until an extra view exists.
     */
    fun refreshExtraData(extraData: Any) {
        extraView?.refreshExtraData?.invoke(extraData)
    }

    /**
     * Always detaches and recycles the current extra view, even when the same item is bound again,
     * so a later onDraw builds a fresh one from the factory. Only a different item, or one with
     * different extraData, resets the badge rects, endPage and tag and triggers a redraw.
     */
    fun bindPageItem(pageItem: PageItem) {
        extraView?.apply {
            onRecycle?.invoke()
            this@PageView.removeView(this)
            extraView = null
        }
        if (currentPageItem != pageItem || currentPageItem.extraData != pageItem.extraData) {
            currentPageItem = pageItem
            paragraphRects.clear()
            val newPageIndex = pageItem.pageIndex
            endPage = pageItem.style === PageStyle.CONTENT && newPageIndex == pageItem.pageCount - 1

            tag = "${pageItem.chapterId} + $newPageIndex"
            if (mViewWidth > 0 && mViewHeight > 0) {
                invalidate()
            }
        }
    }

    /**
     * Reused on every draw to hold measured text bounds.
     */
    private val timeBounds: Rect = Rect()
    private val pageNumberBounds = Rect()
    /**
     * Draw order: background, then header and status row in view coordinates, then a save and
     * translate into the text area for the title, text, badges and highlight. A restore follows
     * before the chapter-end drawables, which use view coordinates, and the extra view and shadow
     * come last. The save happens only for a TextPage, and the CONTENT, PAYMENT/LOGIN/UNLOCK and
     * LOADING/ERROR branches each restore it for a TextPage.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout = mLayout
        val option = layout.option
        val logicBackground = option.getDayDrawable(context)
        logicBackground.setBounds(0, 0, mViewWidth, mViewHeight)
        logicBackground.draw(canvas)
        // 书签
        val currentBookmarkPosition = currentBookmarkPosition
        currentBookmarkPosition.clear()
        val page = currentPageItem.page
        val textPaint = layout.folder
        val pageOption = layout.option
        if (page is TextPage) {
            val textPage = page
            val pageItem = currentPageItem
            // 内容页, 才绘制书签图标
            if (pageItem.style === PageStyle.CONTENT && pageItem.hasBookmark) {
                val drawable = mBookmarkDrawable
                if (drawable != null) {
                    val iconDrawable = drawable.decorationImage
                    // A missing decoration image gives a zero-sized icon.
                    val iconWidth = iconDrawable?.intrinsicWidth ?: DisplayUtils.dpToPx(0)
                    val iconHeight = iconDrawable?.intrinsicHeight ?: DisplayUtils.dpToPx(0)
                    val right =
                        mViewWidth - iconWidth - DisplayUtils.dpToPx(4)
                    val top = DisplayUtils.dpToPx(0)
                    drawable.setBounds(right, top, right + iconWidth, top + iconHeight)
                    drawable.draw(canvas)
                    currentBookmarkPosition.add(textPage.charOffset)
                }
            }
            // 页头
            val left = pageOption.marginStart2.toFloat()
            val top = pageOption.marginTop2 + pageOption.marginTopExtra2
            // Loading, error and login pages get no chapter header or page number.
            when (pageItem.style) {
                PageStyle.LOADING, PageStyle.ERROR, PageStyle.LOGIN -> {
                }

                else -> {
                    // Titles wider than 60.3% of the view are cut one character at a time until
                    // they fit with room for the ellipsis. With a 1000 px view the limit is 603
                    // px; if "..." measures 30 px, cutting stops once the title is narrower than
                    // 573 px.
                    val maxWidth = mViewWidth * 0.603

                    var pageHeaderText = pageItem.chapterTitle
                    if (textPaint.paint.measureText(pageHeaderText) > maxWidth) {
                        while (textPaint.paint.measureText(pageHeaderText) >= (maxWidth - textPaint.paint.measureText(
                                "..."
                            ))
                        )
                            pageHeaderText = pageHeaderText.substring(0, pageHeaderText.length - 1)
                        pageHeaderText += "..."
                    }

                    layout.drawText(
                        canvas,
                        pageHeaderText,
                        pageOption.marginStart2.toFloat(),
                        top,
                    )
                    // 页码部分
                    val pageNumberText = currentPageItem.pageNumberText
                    textPaint.paint.getTextBounds(
                        pageNumberText, 0,
                        pageNumberText.length, pageNumberBounds
                    )
                    // Right-aligns the page number 7 dp inside the end margin. It shares the
                    // status row, which starts statusHeight above the bottom margin, with the time
                    // and battery.
                    val pageNumberLeft =
                        layout.pageWidth - pageOption.marginEnd2 - DisplayUtils.dpToPx(7) - pageNumberBounds.width()
                    layout.drawText(
                        canvas,
                        currentPageItem.pageNumberText,
                        pageNumberLeft,
                        layout.pageHeight - pageOption.marginBottom2 - textPaint.statusHeight(),
                    )
                }
            }
            //当为content的时候，再刷新时间电量
            if (currentPageItem.style === PageStyle.CONTENT) {
                // The time is formatted on every draw, so it changes only when the page is
                // redrawn.
                val currentTimeMills = System.currentTimeMillis()
                val dateString = SimpleDateFormat(
                    "HH:mm", Locale.getDefault()
                ).format(Date(currentTimeMills)) ?: ""
                layout.drawText(
                    canvas,
                    dateString,
                    left,
                    layout.pageHeight - pageOption.marginBottom2 - textPaint.statusHeight()
                )
                val textSize = textPaint.statusHeight()
                val batteryWidth =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    )
                val batteryTop = layout.pageHeight - pageOption.marginBottom2 - textPaint.statusHeight()
                // Centres an 8 dp tall battery in the status row. For example, with statusHeight
                // 40 px and 8 dp = 24 px, padding is 8 and the battery spans batteryTop + 8 to
                // batteryTop + 32.
                val batteryPadding = (textSize - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )) / 2
                textPaint.paint.getTextBounds(dateString, 0, dateString.length, timeBounds)
                // The battery starts 4 dp after the end of the time text, which begins at the
                // start margin; it is 20 dp wide.
                val batteryLeft = timeBounds.right - timeBounds.left + left.toInt() +
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            4f,
                            Resources.getSystem().displayMetrics
                        ).toInt()

                mBatteryDrawable.value.setBounds(
                    batteryLeft,
                    (batteryTop + batteryPadding).toInt(),
                    (batteryLeft + batteryWidth).toInt(),
                    (batteryTop + textSize - batteryPadding).toInt()
                )
                mBatteryDrawable.value.draw(canvas)
            }
            // 移到正文区域
            canvas.save()
            // The text-area origin is x = marginStart2 and y = statusHeight + marginTop2 +
            // marginTop2 + marginTopExtra2; line.y values and the cached paragraph rects are
            // relative to it.
            canvas.translate(left, textPaint.statusHeight() + pageOption.marginTop2 + top)
            // 章节标题
            if (textPage.index == 0 && !pageItem.isBookEnd) {
                var y = pageOption.headerMarginTop2
                val height = textPaint.lineGap()
                val name = pageItem.titleLines
                for (section in name) {
                    val header = pageItem.chapterTitle
                    mLayout.drawLine(canvas, header, section, 0F, y)
                    y += height
                }
            }
        }
        when (currentPageItem.style) {
            PageStyle.CONTENT -> {
                val page = currentPageItem.page
                if (page is TextPage) run content@{
                    // 判断是否屏蔽书籍
                    if (shield) {
                        val shieldDrawable = mShieldDrawable.value
                        val width =
                            layout.pageWidth - pageOption.marginEnd2 - pageOption.marginStart2
                        val height = shieldDrawable.intrinsicHeight
                        val left = pageOption.marginStart2
                        val top = (layout.pageHeight / 2 - height / 2).toInt()
                        shieldDrawable.setBounds(left, top, width.toInt() + left, height + top)
                        shieldDrawable.draw(canvas)
                        canvas.restore()
                        return@content
                    }

                    // The layout draws all the text first; the loop below only adds decorations
                    // per line.
                    layout.drawPage(canvas, textContent, page, pageOption.isJustify)
                    val tLines = page.lines
                    for (line in tLines) {
                        if (currentPageItem.isBookEnd) {
                            if (page.index == 0) {
                                when (line.lineIndex) {
                                    1 -> {
                                        // 绘制分割线
                                        mEndLinePaint.color =
                                            if (pageOption.theme.isDarkMode()) pageOption.theme.getShadowColor() else endLineColor
                                        val y = line.y + DisplayUtils.dpToPx(8)
                                        canvas.drawLine(
                                            0F,
                                            y,
                                            layout.pageWidth - pageOption.marginStart2 - pageOption.marginEnd2,
                                            y + DisplayUtils.dpToPx(1),
                                            mEndLinePaint
                                        )
                                    }

                                    3 -> {
                                        mEndBookNamePaint.textSize = pageOption.primaryFontSize2.toFloat()
                                        mEndBookNamePaint.color = if (pageOption.theme
                                                .isDarkMode()
                                        ) pageOption.theme.getTextColor() else endBookNameColor
                                        // The baseline is the line top plus |ascent|, so the glyph
                                        // tops line up with line.y.
                                        val baseLine = line.y + abs(mEndBookNamePaint.ascent())

                                        var start = 0f
                                        for (word in line.segments) {
                                            canvas.drawText(
                                                textContent,
                                                word.start,
                                                word.start + word.length,
                                                start,
                                                baseLine,
                                                mEndBookNamePaint
                                            )
                                            start += word.width
                                        }
                                    }
                                }
                            }
                            continue
                        }
                        // 绘制段评
                        if (showParagraphComments && line.hasMarker) {
                            val mCommentBgDrawable = mCommentBgDrawable
                            if (mCommentBgDrawable != null) {
                                // Counts are keyed 1-based (lineIndex + 1) while paragraphRects is
                                // keyed 0-based. A paragraph without a count gets neither a badge
                                // nor a rect, so it cannot be tapped.
                                currentPageItem.paragraphCommentCounts[line.lineIndex + 1]?.let { count ->
                                    val bgRect = paragraphRects[line.lineIndex]
                                    if (bgRect == null) {
                                        // Badge geometry example: say extra is 8 px, ascent −30
                                        // and descent 8, so fontAbs is 38 and r_height 46. With
                                        // mLineHeight 60 the top is line.y + 7, and the width is
                                        // 38 × 1.15 + 8 = 51.7, truncated to 51 on the right edge.
                                        // The badge starts extra px left of line.x, plus 1 dp.
                                        val extra = DisplayUtils.dpToPx(4)
                                        val fontMetrics =
                                            textPaint.textPaint.fontMetrics
                                        val fontAbs =
                                            abs(fontMetrics.ascent - fontMetrics.descent)
                                        val r_height = fontAbs + extra
                                        val bgLeft =
                                            (DisplayUtils.dpToPx(1f) + line.x - extra).toInt()
                                        val bgTop =
                                            ((mLineHeight - r_height) / 2 + line.y).toInt()
                                        val bgRight =
                                            (bgLeft + (fontAbs * 1.15 + extra)).toInt()
                                        val bgBottom =
                                            (bgTop + r_height).toInt()
                                        paragraphRects[line.lineIndex] =
                                            Rect(
                                                bgLeft,
                                                bgTop,
                                                bgRight,
                                                bgBottom
                                            )
                                        mCommentBgDrawable.setBounds(
                                            bgLeft,
                                            bgTop,
                                            bgRight,
                                            bgBottom
                                        )
                                        mCommentBgDrawable.apply {
                                            this.count = count
                                            invalidateSelf()
                                        }
                                        mCommentBgDrawable.draw(canvas)
                                    } else {
                                        mCommentBgDrawable.setBounds(
                                            bgRect.left,
                                            bgRect.top,
                                            bgRect.right,
                                            bgRect.bottom
                                        )
                                        mCommentBgDrawable.apply {
                                            this.count = count
                                            invalidateSelf()
                                        }
                                        mCommentBgDrawable.draw(canvas)
                                    }
                                }
                            }
                        }
                        // The highlight covers each line of the selected paragraph; in checkMode
                        // it is DisplayUtils.dpToPx(2F) taller.
                        if (line.lineIndex == selectedParagraphPosition) {
                            // The width matches the hit rect in selectParagraphAt, so the
                            // highlight covers exactly the tappable area of each line.
                            val rightOffset =
                                ((if (line.hasMarker)
                                    line.x + 0F
                                else mTextWidth) + 0F).toInt()
                            val lineHeight: Float = if (checkMode) {
                                DisplayUtils.dpToPx(2F) + mLineHeight
                            } else {
                                mLineHeight
                            }
                            mSelectedParagraphDrawable?.setBounds(
                                0,
                                line.y.toInt(),
                                rightOffset,
                                (line.y + lineHeight).toInt()
                            )
                            mSelectedParagraphDrawable?.draw(canvas)
                        }
                    }
                    // Undoes the text-area translation; everything below is placed in view
                    // coordinates.
                    canvas.restore()
                    if (endPage) {
                        // 热评
                        canvas.save()
                        val drawable = mChapterEndCommentListDrawable
                        val paddingBottom = page.bottom
                        if (drawable != null) {
                            // Copies the item's comments into the drawable's map by position on
                            // every draw, replacing earlier entries; the list is drawn only when
                            // there is at least one.
                            currentPageItem.comments.let { comments ->
                                drawable.comments.let { map ->
                                    map.clear()
                                    comments.forEachIndexed { index, element ->
                                        map[index] = element
                                    }
                                    if (map.isNotEmpty()) {
                                        val listWidth = drawable.intrinsicWidth
                                        // Centres the list horizontally. On a page with no lines
                                        // it sits 72 dp below the top margins; otherwise it sits
                                        // 25 dp above page.bottom measured from the page height.
                                        val left = (layout.pageWidth / 2) - listWidth / 2
                                        val top =
                                            if (tLines.isEmpty()) DisplayUtils.dpToPx(72f) + (pageOption.marginTopExtra2 + pageOption.marginTop2) else layout.pageHeight - paddingBottom - DisplayUtils.dpToPx(25f)
                                        drawable.setBounds(
                                            left.toInt(),
                                            top.toInt(),
                                            (left + listWidth).toInt(),
                                            (top + drawable.intrinsicHeight).toInt()
                                        )
                                        drawable.draw(canvas)
                                    }
                                }
                            }
                        }
                        canvas.restore()
                        // 章末打赏 & 评论入口
                        canvas.save()
                        val giftAndCommentDrawable = mChapterEndGiftAndCommentDrawable
                        if (giftAndCommentDrawable != null) {
                            val width =
                                layout.pageWidth - pageOption.marginEnd2 - pageOption.marginStart2
                            val left = pageOption.marginStart2
                            val drawable = mChapterEndCommentListDrawable
                            // The gift/comment entry sits 16 below the comment list's
                            // measureLayout().first while the list has comments or a null map.
                            // Otherwise it sits near the bottom of a page with text, or below the
                            // header on an empty page.
                            val topBase =
                                if (drawable != null && drawable.comments.let { it == null || it.isNotEmpty() })
                                    DisplayUtils.dpToPx(16f) + mChapterEndCommentListDrawable!!.measureLayout().first.toFloat()
                                else if (tLines.isNotEmpty()) layout.pageHeight - paddingBottom - DisplayUtils.dpToPx(36f)
                                else DisplayUtils.dpToPx(52f) + (pageOption.marginTopExtra2 + pageOption.marginTop2)
                            val top = topBase.toInt()
                            val giftDrawable = giftAndCommentDrawable as ChapterEndGiftAndCommentDrawable
                            val fontMetrics = giftDrawable.textPaint.fontMetrics
                            // Height = rowHeight + text height (descent − ascent) + two
                            // giftPadding; e.g. rowHeight 100, padding 10, ascent −30 and descent
                            // 8 give 158.
                            val height =
                                (giftDrawable.rowHeight + giftDrawable.giftPadding + fontMetrics.descent - fontMetrics.ascent + giftDrawable.giftPadding).toInt()
                            giftAndCommentDrawable.setBounds(
                                left,
                                top,
                                left + width.toInt(),
                                (topBase + height).toInt()
                            )
                            giftAndCommentDrawable.draw(canvas)
                        }
                        canvas.restore()
                        canvas.save()
                        canvas.restore()
                        canvas.save()
                        canvas.restore()
                    }
                }
            }

            // These styles draw only their typeset text here; any controls come from the extra
            // view attached below.
            PageStyle.PAYMENT, PageStyle.LOGIN, PageStyle.UNLOCK -> {
                val page = currentPageItem.page
                if (page is TextPage) {
                    layout.drawPage(canvas, textContent, page, pageOption.isJustify)
                    canvas.restore()
                }
            }

            // Nothing is drawn; the restore only balances the earlier save for a TextPage.
            PageStyle.LOADING, PageStyle.ERROR -> {
                if (currentPageItem.page is TextPage) {
                    canvas.restore()
                }
            }

            else -> {
            }
        }
        // Content pages never get an extra view; other styles get one as tall as the view, but
        // only while a factory is set.
        val extraViewHeight =
            if (extraViewFactory != null) when (currentPageItem.style) {
                PageStyle.CONTENT -> 0F
                else -> mViewHeight.toFloat()
            } else 0F
        if (extraViewHeight != 0.0f) {
            // Built once per bound item, and bindPageItem clears it; the factory fills it from the
            // item's style and extraData.
            if (extraView == null) {
                val view = ExtraView(context)
                view.autoCreated = true
                extraView = view
                if (view.dispatch != extraViewDispatch) {
                    view.dispatch = extraViewDispatch
                }
                extraViewFactory?.generateExtraView(currentPageItem.style, currentPageItem.extraData, view)
            }
            val view = extraView
            // Attached only if not already a child, sized to mViewWidth by the extra height at the
            // top-left; addView requests a new layout pass.
            if (view != null && indexOfChild(view) == -1) {
                val layoutParams = view.layoutParams
                val params = if (layoutParams is LayoutParams) layoutParams
                else LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    extraViewHeight.toInt()
                )
                params.width = mViewWidth
                params.height = extraViewHeight.toInt()
                params.gravity = Gravity.NO_GRAVITY
                view.layoutParams = params
                addView(view)
            }
        }

        // A 30 px shadow strip is drawn starting at x = mViewWidth, just past the page's right
        // edge, only while render is NoneAnimRender.
        if (render is NoneAnimRender) {
            canvas.save()
            canvas.translate(mViewWidth.toFloat(), 0F)
            mShadowDrawable.value.apply {
                setBounds(0, 0, 30, mViewHeight)
            }
            mShadowDrawable.value.draw(canvas)
            canvas.restore()
        }
    }

    // 内容布局
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs and measures exactly mViewWidth by mViewHeight, which
        // children also see as their limits.
        val widthMeasure =
            MeasureSpec.makeMeasureSpec(mViewWidth, MeasureSpec.EXACTLY)
        val heightMeasure =
            MeasureSpec.makeMeasureSpec(mViewHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasure, heightMeasure)
    }

    /**
     * Keys are parsed as Ints; a non-numeric key throws NumberFormatException after the old
     * entries were already cleared.
     */
    fun setChapterProofread(proofreads: Map<String, Int>) {
        chapterProofread.clear()
        chapterProofread.putAll(proofreads.map { (k, v) -> Integer.parseInt(k) to v })
    }

    /** The special page's view (payment, unlock, ...), which the reader looks its controls up in. */
    val contentView: ExtraView? get() = extraView

    companion object {
        /**
         * Marks "no paragraph"; adding 1 for the public 1-based indexes turns it into 0.
         */
        const val INVALID_VALUE = -1
    }
}
