/*
 * Holds one chapter's text, splits it into pages and renders a chosen page into a bitmap. Call
 * prepareText first, which fills contentWords and contentLength. Then paginate measures and wraps
 * those words, lays out the title and body into pages, and seeks back to the saved charOffset.
 * drawCommentPage routes the current page: comment pages go to the pageRenderTarget overlay, empty
 * pages go to bitmapSink, and other text pages go to drawTextPage. drawTextPage draws the status
 * bar, title, lines, comment badges, selection, bookmark and page number, and on the last page the
 * chapter-end drawables. The caller must assign the lateinit drawables; paginate needs
 * mBookmarkDrawable, while chapter-end drawing is skipped until all three are set.
 */
package group.deny.app.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.framework.common.ui.reader_group.drawable.SelectedParagraphDrawable
import app.framework.common.ui.reader_group.drawable.TextBadgeDrawable
import com.welvano.app.drawable.BatteryDrawable
import format.TextFormatter
import model.EmptyPage
import model.Page
import model.TextLine
import model.TextPage
import render.ObserverChecker
import typesetting.PageLayout
import util.DisplayUtils

/**
 * Lays out and draws the pages of one chapter.
 */
class ChapterItem(
    val chapterIndex: Int,
    val title: String,
    val content: String,
    val isReversed: Boolean,
    val bookmarkPosition: List<Int> = mutableListOf(),
    val isCommentPage: Boolean = false
) {

    // -- pagination state --

    val pages: MutableList<Page> = mutableListOf()

    /**
     * The setter is renamed for the JVM because the generated setPageIndex(int) would clash with
     * the setPageIndex function below.
     */
    @set:JvmName("updatePageIndex")
    var pageIndex: Int = 0

    /** Character offset of the current page. */
    var charOffset: Int = 0
        /**
         * Changed only by seekToCharOffset and updateCharOffset, so the offset always comes from a
         * seek or from a page with lines.
         */
        private set

    var contentWidth: Float = 0f
        private set

    var textAreaHeight: Float = 0f
        private set

    /** Length of the prepared text; used when seeking to offset -1. */
    var contentLength: Long = 0

    /** Text prepared by [prepareText]. */
    var preparedText: String = ""

    /**
     * Set to true only at the end of paginate.
     */
    var layoutReady: Boolean = false
        private set

    /** True when the current page is a text page without lines. */
    val isCurrentPageEmpty: Boolean
        get() {
            // Throws if pages is still empty, which is the case before paginate.
            val page = pages[pageIndex]
            // A leading EmptyPage does not count as empty here, only a text page with no lines
            // does.
            if (page is EmptyPage) return false
            return page is TextPage && page.lines.isEmpty()
        }

    val showCommentMarkers = true
    /**
     * Badge rectangles cached by line index, so each is computed only once for as long as the map
     * is not cleared.
     */
    val commentRects = mutableMapOf<Int, Rect>()
    /**
     * Comment counts, looked up with lineIndex + 1; a missing entry means that line shows no
     * badge.
     */
    val lineToIndex = mutableMapOf<Int, Int>()
    val lineMap = mutableMapOf<Int, Int>()
    val commentBoxWidth: Float = DisplayUtils.dpToPx(254F)
    /**
     * Threshold compared with the last page's bottom in paginate to decide whether to add a
     * trailing blank page.
     */
    val minLastLineHeight: Float = DisplayUtils.dpToPx(254F)

    // selected line display
    var selectedLineIndex = -1
    var lastDrawnIndex = -1

    // drawing resources
    private val bitmapCanvas: Canvas = Canvas()
    private val textBoundsRect = Rect()
    private val pageNumberBounds = Rect()

    private val batteryDrawable = BatteryDrawable()
    /**
     * Must be assigned before paginate, which sets its bounds; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBookmarkDrawable: BookmarkDrawable
    private val selectedBookmarks = mutableSetOf<Int>()
    /**
     * Created only when a selected line is first drawn.
     */
    private val mSelectedParagraphDrawable = lazy {
        SelectedParagraphDrawable()
    }
    lateinit var mChapterEndCommentDrawable: ChapterEndCommentDesDrawable
    lateinit var mChapterEndPostCommentDrawable: ChapterEndCommentDrawable
    lateinit var mChapterEndGiftDrawable: ChapterEndGiftDrawable

    // word-level cache for layout
    private val contentWords = mutableListOf<String>()
    private val titleLines = mutableListOf<TextLine>()

    // Targets for the empty page and for the comment page.
    var bitmapSink: PageRenderTarget? = null
    var pageRenderTarget: PageRenderTarget? = null

    val batteryHeight get() = batteryDrawable.intrinsicHeight

    /**
     * Lays out this chapter's text into [pages].
     */
    fun paginate(layout: PageLayout) {
        val option = layout.option
        // For example, a 1080px page with 48px margins on each side leaves 984px.
        contentWidth = layout.pageWidth - option.marginStart2 - option.marginEnd2
        textAreaHeight = layout.folder.textAreaHeight()

        // The bookmark takes a 64dp square in the top-right corner; if 64dp is 192px on a 1080px
        // page, it spans 888 to 1080.
        val right = DisplayUtils.dpToPx(64F).toInt()
        val bottom = DisplayUtils.dpToPx(64F).toInt()
        val rightStart = (layout.pageWidth - right).toInt()
        mBookmarkDrawable.setBounds(
            rightStart,
            0,
            rightStart + right,
            bottom
        )
        val batterySize = batteryHeight

        val content = getSafeContent()
        val words = contentWords
        val indent = if (option.isIndent) layout.indentWidth else 0f
        val lineHeight = layout.lineHeight()

        // Measure the words before wrapping them
        TextFormatter.measureWords(words, layout.folder.textPaint)

        val processedWords = TextFormatter.wrapWords(words, indent, lineHeight)

        // Title lines are drawn on the first page only
        val titleLines = layout.layoutLines(null, title)
        // Cached so that drawTextPage can draw the title on the page with index 0.
        this.titleLines.clear()
        this.titleLines.addAll(titleLines)

        val textLines = layout.layoutPage(processedWords, titleLines.size)

        // Cleared so that repaginating replaces the old pages instead of appending to them.
        pages.clear()

        // The first chapter and reversed chapters start with an empty page.
        if (chapterIndex == 0 || isReversed) {
            pages.add(EmptyPage())
        }

        pages.addAll(textLines)
        // Append a blank page when the last page's content ends above the minimum height
        if ((pages[pages.size - 1] as TextPage).bottom < minLastLineHeight) {
            // This blank page has no lines, so drawTextPage places the chapter-end drawables near
            // the top of it.
            pages.add(
                TextPage(
                    pages.size,
                    emptyList(),
                    0,
                    layout.pageHeight,
                    layout.pageHeight
                )
            )
        }

        // Returns the reader to the text it was on, because page boundaries move when the layout
        // changes.
        seekToCharOffset(charOffset.toLong())

        layoutReady = true
    }

    /**
     * Prepares the text and splits it into words for [paginate].
     */
    fun prepareText(layout: PageLayout) {
        // For blank content the placeholder is stored, so contentLength is the placeholder's
        // length.
        preparedText = getSafeContent()
        contentLength = preparedText.length.toLong()

        contentWords.clear()
        contentWords.addAll(layout.splitWords(preparedText, "zh", false))
    }

    fun drawCommentPage(
        drawable: TextBadgeDrawable,
        bgDrawable: Drawable,
        bitmap: Bitmap,
        layout: PageLayout
    ) {
        // Clamps past-the-end indices; for example, pageIndex 7 with 5 pages draws page 4.
        when (val page = pages[pageIndex.coerceAtMost(pages.size - 1)]) {
            is TextPage -> {
                if (isCommentPage) {
                    // Nothing is drawn when there is no render target or it has no unlock view.
                    val overlay = pageRenderTarget?.unlockView ?: return

                    val titleText = this.title
                    val contentText = this.content

                    val canvas = overlay.canvas
                    canvas.setBitmap(bitmap)

                    bgDrawable.draw(canvas)

                    val paddingX = layout.option.marginStart2.toFloat()
                    val opt = layout.option
                    // The title starts below the status area, both top margins (marginTop2 twice),
                    // the extra margin and 60dp.
                    val pad = layout.folder.statusHeight() + opt.marginTop2 + opt.marginTopExtra2 + opt.marginTop2 + DisplayUtils.dpToPx(60F).toInt()

                    val tp = overlay.textPaint
                    tp.textSize = DisplayUtils.spToPx(22F)
                    tp.color = opt.theme.getTextColor()
                    tp.isFakeBoldText = true

                    val autoUnlock = overlay.autoUnlock

                    canvas.save()
                    canvas.translate(paddingX, pad)
                    val titleLayout = overlay.createLayout(layout, titleText, true)
                    // With autoUnlock the description follows the title 14sp below it; otherwise
                    // it starts at half the page height.
                    val descriptionTop =
                        if (autoUnlock)
                            pad + titleLayout.height + DisplayUtils.spToPx(14F)
                        else
                            layout.pageHeight / 2
                    titleLayout.draw(canvas)
                    canvas.restore()

                    if (!autoUnlock)
                        // The grey applies only when not autoUnlock; otherwise the description
                        // keeps the theme text color set for the title.
                        tp.color = if (opt.theme.isDarkMode()) opt.theme.getTextColor() else Color.parseColor("#FF999999")

                    tp.textSize = DisplayUtils.spToPx(15F)
                    tp.isFakeBoldText = false

                    canvas.save()
                    canvas.translate(paddingX, descriptionTop)
                    val desc = overlay.createLayout(layout, contentText, !autoUnlock)
                    val descBottom = descriptionTop + desc.height
                    desc.draw(canvas)
                    canvas.restore()

                    // The overlay background covers from 30dp below the description to the bottom
                    // of the page.
                    overlay.background?.let { background ->
                        background.setBounds(
                            0,
                            descBottom.toInt() + DisplayUtils.dpToPx(30F).toInt(),
                            layout.pageWidth.toInt(),
                            layout.pageHeight.toInt()
                        )
                        background.draw(canvas)
                    }
                } else {
                    drawTextPage(drawable, bgDrawable, bitmap, pageIndex, layout)
                }
            }

            is EmptyPage -> {
                // An empty page is drawn entirely by bitmapSink, and stays blank when none is set.
                bitmapSink?.render(bitmap)
            }
        }
    }

    fun drawTextPage(
        drawable: TextBadgeDrawable,
        bgDrawable: Drawable,
        bitmap: Bitmap,
        offset: Int,
        layout: PageLayout
    ) {
        var index = offset
        // An out-of-range index is replaced by the page found by seeking to the saved charOffset.
        if (index >= pages.size) {
            seekToCharOffset(charOffset.toLong())
            index = pageIndex
        }
        val canvas = bitmapCanvas
        canvas.setBitmap(bitmap)
        bgDrawable.draw(canvas)

        val option = layout.option
        val paddingX = option.marginStart2.toFloat()
        val paddingY = option.marginTop2.toFloat() + option.marginTopExtra2

        // The chosen index must be a TextPage, or this cast throws.
        val textPage = pages[index] as TextPage

        selectedBookmarks.clear()
        val lines = textPage.lines
        // A bookmark belongs to this page when it equals the page start, or lies after it and
        // before the next page's start. For example, with starts 1200 and 1850, 1500 matches and
        // 1850 does not. On the last page the "next" page is the page itself, hence the separate
        // last-page test.
        bookmarkPosition
            .map { pos ->
                val page = pages[(index + 1).coerceAtMost(pages.size - 1)] as TextPage
                val start = textPage.charOffset
                val end = page.charOffset
                if (pos == start || pos > start && (pos < end || index == pages.size - 1)) {
                    if (lines.isNotEmpty()) {
                        mBookmarkDrawable.draw(canvas)
                        selectedBookmarks.add(pos)
                    }
                }
            }

        // The clock is formatted fresh on every draw and drawn at the top-left padding.
        val time = System.currentTimeMillis()
        val timeText = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
        layout.drawText(canvas, timeText, paddingX, paddingY)
        layout.folder.paint.getTextBounds(timeText, 0, timeText.length, textBoundsRect)
        // The battery starts 4dp to the right of the clock text's measured width.
        val batteryStart =
            textBoundsRect.right - textBoundsRect.left + paddingX.toInt() + DisplayUtils.dpToPx(4F).toInt()
        val ul = layout.folder.statusHeight()
        val vertMargin = DisplayUtils.dpToPx(20F)
        val mTop = option.marginTop2 + option.marginTopExtra2
        val availHeight = layout.folder.statusHeight() - DisplayUtils.dpToPx(8F)
        // The battery is 20dp wide and exactly 8dp tall: its top and bottom are each inset by half
        // of (statusHeight − 8dp).
        batteryDrawable.setBounds(
            batteryStart,
            (mTop + availHeight / 2).toInt(),
            (batteryStart + vertMargin).toInt(),
            (mTop + ul - availHeight / 2).toInt()
        )
        batteryDrawable.draw(canvas)
        canvas.save()
        // From here on, line coordinates are relative to the text area below the status bar.
        canvas.translate(
            paddingX,
            paddingY + layout.folder.statusHeight() + option.marginTop2
        )
        val mStart = paddingX

        if (textPage.index == 0) {
            var y = option.headerMarginTop2
            val hGap = layout.folder.lineGap()
            for (line in titleLines) {
                layout.drawLine(
                    canvas, title, line, offsetX = 0F,
                    y,
                )
                y += hGap
            }
        }
        for (line in lines) {
            if (showCommentMarkers && line.hasMarker) {
                val count = lineToIndex[line.lineIndex + 1]
                if (count != null) {
                    // The badge is 16dp plus 4dp padding on each side (24dp) wide and 23dp tall.
                    // It is vertically centered in textAreaHeight from line.y and cached for later
                    // draws.
                    val rect = commentRects[line.lineIndex] ?: run {
                        val pad = DisplayUtils.dpToPx(4F).toInt()
                        val w = DisplayUtils.dpToPx(16F)
                        val boxW = pad * 2f + w
                        val boxH = DisplayUtils.dpToPx(15F) + pad * 2f
                        val left = (line.x + DisplayUtils.dpToPx(1F) - pad).toInt()
                        val top = (line.y + (textAreaHeight - boxH) / 2f).toInt()
                        Rect(left, top, (left + boxW).toInt(), (top + boxH).toInt()).also {
                            commentRects[line.lineIndex] = it
                        }
                    }
                    drawable.run {
                        setBounds(rect)
                        this.count = count
                        invalidateSelf()
                        draw(canvas)
                    }
                }
            }
            if (line.lineIndex == selectedLineIndex) {
                // On a line with a marker the highlight stops at line.x, so it does not cover the
                // badge; otherwise it spans the full content width.
                val highlightWidth = if (line.hasMarker) line.x else contentWidth
                lineMap[line.lineIndex + 1]
                mSelectedParagraphDrawable.value.apply {
                    setBounds(
                        0,
                        (line.y ).toInt(),
                        (0 + highlightWidth).toInt(),
                        (line.y + textAreaHeight).toInt()
                    )
                }.draw(canvas)
            }
            val safeContent = getSafeContent()
            val indentSpace = if (option.isIndent) layout.indentWidth else 0f
            ObserverChecker.drawTextLine(
                canvas, safeContent, line,
                layout.lineHeight(), indentSpace, layout.folder.textPaint,
                option.isJustify
            )
        }
        canvas.restore()

        // The footer baseline sits above the bottom margin and the status height. The title is
        // drawn at the left and the page number right-aligned with the end margin.
        val bottomY = layout.pageHeight - option.marginBottom2 - layout.folder.statusHeight()
        layout.drawText(canvas, title, mStart, bottomY)
        // Reversed chapters and the first chapter don't count the leading EmptyPage. With 5 pages,
        // index 3 shows "3/4"; otherwise it would show "4/5".
        val indexText = if (chapterIndex == 0 || isReversed) "$index/${pages.size - 1}" else "${index + 1}/${pages.size}"
        layout.folder.paint.getTextBounds(
            indexText,
            0,
            indexText.length,
            pageNumberBounds
        )
        val numberX =
            layout.pageWidth - option.marginEnd2 - pageNumberBounds.width()
        layout.drawText(canvas, indexText, numberX, bottomY)

        val isLastPage = index == pages.size - 1
        // Chapter-end drawables appear only on the last page, and only after all three are
        // assigned.
        if (isLastPage && ::mChapterEndGiftDrawable.isInitialized && ::mChapterEndPostCommentDrawable.isInitialized && ::mChapterEndCommentDrawable.isInitialized) {
            canvas.save()
            // The comment summary is centered. It sits near the top on a page without lines,
            // otherwise 25dp above the point given by pageHeight − bottom.
            if (!getChapterEndCommentDrawable().comments.isEmpty()) {
                val drawableY = textPage.bottom
                mChapterEndCommentDrawable.let {
                    val x =  (layout.pageWidth / 2 - it.intrinsicWidth / 2)
                    val y =  if (lines.isEmpty())  (option.marginTop2 + option.marginTopExtra2 + DisplayUtils.dpToPx(24F)) else (layout.pageHeight - drawableY - DisplayUtils.dpToPx(25F))
                    it.setBounds(x.toInt(), y.toInt(), (x + it.intrinsicWidth).toInt() ,(y + it.intrinsicHeight).toInt())
                    it.draw(canvas)
                }
            }
            canvas.restore()
            val height = textPage.bottom
            // Inside these apply blocks, the bare height is the local textPage.bottom, because a
            // local shadows the receiver's member; this.height is the drawable's own height.
            mChapterEndPostCommentDrawable.apply {
                val left = layout.pageWidth / 2 + DisplayUtils.dpToPx(12F).toInt()
                // With comments, the buttons sit 16dp below the summary's measured height; without
                // them, they take the summary's position, 32dp instead of 25dp above.
                val top = if (getChapterEndCommentDrawable().comments.isEmpty())  {
                     if(lines.isEmpty()) (option.marginTop2 + option.marginTopExtra2 + DisplayUtils.dpToPx(24F)) else   (layout.pageHeight - height - DisplayUtils.dpToPx(32F))
                }  else (DisplayUtils.dpToPx(16F) + getChapterEndCommentDrawable().measureContent().first)
                setBounds(
                    left.toInt(),
                    top.toInt(),
                    (left + intrinsicWidth).toInt(),
                    (top + this.height).toInt()
                )
                draw(canvas)
            }
            mChapterEndGiftDrawable.apply {
                // The gift badge's right edge is 12dp left of center, mirroring the post button
                // 12dp right of center.
                val left = (layout.pageWidth / 2) - (intrinsicWidth  + DisplayUtils.dpToPx(12F).toInt())
                val top = if (getChapterEndCommentDrawable().comments.isEmpty()) {  if(lines.isEmpty()) (option.marginTop2 + option.marginTopExtra2 + DisplayUtils.dpToPx(24F)) else  (layout.pageHeight - height - DisplayUtils.dpToPx(32F)) } else getChapterEndCommentDrawable().measureContent().first + DisplayUtils.dpToPx(16F)
                setBounds(
                    left.toInt(),
                    top.toInt(),
                    (left + intrinsicWidth).toInt(),
                    (top + intrinsicHeight).toInt()
                )
                draw(canvas)
            }
        }
    }

    fun getChapterEndCommentDrawable() = mChapterEndCommentDrawable

    /**
     * Returns 1 while a leading EmptyPage is shown, otherwise 0.
     */
    fun getPageOffset() =
        if (pages[pageIndex] !is TextPage) 1 else 0

    // -- navigation --

    /** Returns the text content, substituting a placeholder if blank. */
    fun getSafeContent() = content.ifBlank { "Content is empty, please report the error to us." }

    fun hasNextPage() = pageIndex < pages.size - 1

    fun hasPreviousPage() = pageIndex > 0

    /** Sync [charOffset] from the current page, skipping empty pages. */
    fun updateCharOffset() {
        val page = pages[pageIndex]
        if (page is EmptyPage) return
        if (page is TextPage && page.lines.isEmpty()) return
        if (page is TextPage) charOffset = page.charOffset
    }

    /**
     * Out-of-range indices are ignored, leaving both pageIndex and charOffset as they were.
     */
    fun setPageIndex(index: Int) {
        if (index in pages.indices) {
            pageIndex = index
            updateCharOffset()
        }
    }

    /**
     * Moves [pageIndex] to the page holding the character position [offset];
     * -1 stands for the end of the prepared text.
     */
    fun seekToCharOffset(offset: Long) {
        // Picks an exact start match, otherwise the page before the first one starting past the
        // target, otherwise the last page. For example, with an EmptyPage and then starts 0, 900
        // and 1800, target 1000 selects index 2. If pages is empty, pageIndex is left unchanged.
        val target = if (offset == -1L) contentLength else offset
        charOffset = offset.toInt()
        for (i in pages.indices) {
            val page = pages[i]
            if (page !is TextPage) continue
            if (page.charOffset == target.toInt()) {
                pageIndex = i
                return
            }
            if (page.charOffset > target.toInt()) {
                pageIndex = i - 1
                return
            }
            if (i == pages.size - 1) {
                pageIndex = i
                return
            }
        }
    }

    fun setupBatteryLevel(level: Int, layout: PageLayout) {
        batteryDrawable.level = maxOf(maxOf(0, level), minOf(100, level))
        batteryDrawable.invalidateSelf()
        // The battery paint takes the theme's text color, so it must be refreshed when the
        // theme changes.
        batteryDrawable.paint.color = layout.option.theme.getTextColor()
        batteryDrawable.invalidateSelf()
    }

    // The page view's names for the members above.
    val isReady: Boolean get() = layoutReady

    val chapterOffset: Int get() = charOffset

    @get:JvmName("chapterEndCommentDrawableValue")
    val chapterEndCommentDrawable: ChapterEndCommentDesDrawable get() = mChapterEndCommentDrawable

    fun updateBatteryLevel(level: Int, layout: PageLayout) = setupBatteryLevel(level, layout)

    /**
     * Returns null instead of throwing while the drawable is still unassigned.
     */
    val chapterEndGiftDrawable: ChapterEndGiftDrawable?
        get() = if (::mChapterEndGiftDrawable.isInitialized) mChapterEndGiftDrawable else null

    val chapterEndPostCommentDrawable: ChapterEndCommentDrawable?
        get() = if (::mChapterEndPostCommentDrawable.isInitialized) mChapterEndPostCommentDrawable else null

    /**
     * Throws if the drawable has not been assigned yet.
     */
    fun requireChapterEndCommentDrawable() = mChapterEndCommentDrawable

    /** The chapter this item lays out, as the reader screen matches end comments to it. */
    fun chapterId(): Int = chapterIndex
}
