package typesetting

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import format.TextFormatter
import group.deny.reader.config.ReaderOption
import model.TextLine
import model.TextPage
import render.ObserverChecker

/**
 * Lays a chapter's text out in pages of [pageWidth] by [pageHeight] with the sizes and margins of
 * [option], and draws the header and footer texts.
 */
class PageLayout(val option: ReaderOption) {
    var pageWidth = 0f
    var pageHeight = 0f
    val folder = Folder()
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = option.primaryFontSize2 * 1.3f
        isFakeBoldText = true
        color = option.theme.getTextColor()
    }
        get() = field.apply { typeface = option.typeface2; textSize = option.primaryFontSize2 * 1.3f; color = option.theme.getTextColor() }

    /** The paints of the body text ([textPaint]) and of the header and footer ([paint]). */
    inner class Folder {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = option.primaryFontSize2.toFloat()
            color = option.theme.getTextColor()
        }
            // The reader's chosen font, size and theme colour are read at each use, so a changed setting lays out and draws with it.
            get() = field.apply { typeface = option.typeface2; textSize = option.primaryFontSize2.toFloat(); color = option.theme.getTextColor() }
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = option.secondaryFontSize2.toFloat()
        }
            // The theme's text colour is read at each use, so the Day/Night button's theme draws its own.
            get() = field.apply { color = option.theme.getTextColor() }

        fun textAreaHeight() = textPaint.descent() - textPaint.ascent()

        fun statusHeight() = paint.descent() - paint.ascent()

        fun lineGap() = (titlePaint.descent() - titlePaint.ascent()).toInt() + option.lineSpaceExtra2

        /** The paints and line height under the names the book cover page (dao.BookShelfDao) reads. */
        val titlePaint: TextPaint get() = this@PageLayout.titlePaint
        val contentPaint: TextPaint get() = textPaint
        val copyrightPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        fun lineHeight() = this@PageLayout.lineHeight()
    }

    /** The page size, options and paints under the names the page view and the cover page use. */
    var width: Float by ::pageWidth
    var height: Float by ::pageHeight
    val config: ReaderOption get() = option
    val style: ReaderOption get() = option
    val settings: ReaderOption get() = option
    val options: ReaderOption get() = option
    /** The heights above and below the text area, as the reader places its overlays by them. */
    val metrics: PageLayout get() = this
    fun getTopHeight(): Int = option.topMargin()
    fun getBottomHeight(): Int = option.bottomMargin()
    val paints: Folder get() = folder

    /** Draws a title line with its top at [y]. */
    fun drawLine(canvas: Canvas, text: String, line: TextLine, offsetX: Float, y: Float) =
        drawLine(canvas, text, line, offsetX, y.toInt())

    val indentWidth get() = folder.textPaint.textSize * 2

    fun lineHeight() = folder.textAreaHeight() + option.lineSpaceExtra2

    private fun textWidth() = pageWidth - option.marginStart2 - option.marginEnd2

    /** Height left for text between the header (clock, battery) and the footer (title, page number). */
    private fun textHeight() = pageHeight - folder.statusHeight() * 2 -
        option.marginTop2 * 2 - option.marginTopExtra2 - option.marginBottom2 * 2

    /** Splits [text] into words (with their trailing spaces), single CJK characters and line breaks. */
    fun splitWords(text: String, lang: String, keepSpaces: Boolean): List<String> =
        WORD.findAll(text).map { it.value }.toList()

    /** Breaks a title into lines of the page width. */
    fun layoutLines(paint: TextPaint?, text: String): List<TextLine> {
        val p = paint ?: titlePaint
        val lines = ArrayList<TextLine>()
        var start = 0
        while (start < text.length) {
            val count = p.breakText(text, start, text.length, true, textWidth(), null).coerceAtLeast(1)
            val width = p.measureText(text, start, start + count)
            lines.add(TextLine(-1, start, start + count, width, (lines.size * folder.lineGap()).toFloat(), false, false, textWidth()))
            start += count
        }
        return lines
    }

    /**
     * Fills pages with lines of [words]; the first page leaves room for [titleLines] title lines.
     * A line break ends a paragraph, whose last line gets the comment marker.
     */
    fun layoutPage(words: List<TextFormatter.Word>, titleLines: Int): List<TextPage> {
        val width = textWidth()
        val height = textHeight()
        val pages = ArrayList<TextPage>()
        var lines = ArrayList<TextLine>()
        var y = if (titleLines > 0) (option.headerMarginTop2 + titleLines * folder.lineGap() + option.headerMarginBottom2).toFloat() else 0f
        var lineStart = -1
        var lineEnd = 0
        var first = false
        var x = 0f
        var segments = ArrayList<TextFormatter.Word>()
        var paragraph = 0
        fun endLine(marker: Boolean) {
            if (lineStart < 0) return
            if (y + folder.textAreaHeight() > height && lines.isNotEmpty()) {
                pages.add(TextPage(pages.size, lines, lines[0].start, height, height - y))
                lines = ArrayList()
                y = 0f
            }
            lines.add(TextLine(paragraph, lineStart, lineEnd, x, y, marker, first, width, segments))
            segments = ArrayList()
            y += lineHeight() + if (marker) option.paragraphSpaceExtra2 else 0
            lineStart = -1
            x = 0f
        }
        for (word in words) {
            if (word.text == "\n") {
                endLine(true)
                continue
            }
            if (lineStart < 0 && word.text.isBlank()) continue
            if (lineStart >= 0 && x + word.width > width) endLine(false)
            if (lineStart < 0) {
                lineStart = word.start
                first = word.paragraphStart
                paragraph = word.paragraph
            }
            x += word.width
            segments.add(word)
            lineEnd = word.start + word.text.length
        }
        endLine(true)
        if (lines.isNotEmpty()) pages.add(TextPage(pages.size, lines, lines[0].start, height, height - y))
        return pages
    }

    /** Draws the lines of [page], a page of [content]. */
    fun drawPage(canvas: Canvas, content: String, page: TextPage, justify: Boolean) {
        for (line in page.lines) {
            ObserverChecker.drawTextLine(canvas, content, line, lineHeight(), indentWidth, folder.textPaint, justify)
        }
    }

    /** Draws a header or footer text with its top at [y]. */
    fun drawText(canvas: Canvas, text: String, x: Float, y: Number) {
        canvas.drawText(text, x, y.toFloat() - folder.paint.ascent(), folder.paint)
    }

    /** Draws a title line with its top at [y]. */
    fun drawLine(canvas: Canvas, text: String, line: TextLine, offsetX: Float, y: Int) {
        canvas.drawText(text, line.start, line.end, offsetX, y - titlePaint.ascent(), titlePaint)
    }

    /** Title lines under the name the payment and unlock pages use. */
    fun layoutTitle(paint: TextPaint?, text: String): List<TextLine> = layoutLines(paint, text)

    /**
     * Measures the split [words] of a chapter for [paginate]; the lines are cut at the page's text
     * width there, so [maxWidth] only caps it.
     */
    fun layoutContent(text: String, words: List<Any>, maxWidth: Float): List<TextFormatter.Word> {
        val parts = words.map { it.toString() }
        TextFormatter.measureWords(parts, folder.textPaint)
        return TextFormatter.wrapWords(parts, if (option.isIndent) indentWidth else 0f, lineHeight())
    }

    fun breakLines(text: String, words: List<Any>, maxWidth: Float) = layoutContent(text, words, maxWidth)

    fun paginate(words: List<TextFormatter.Word>, titleLines: Int): List<TextPage> = layoutPage(words, titleLines)

    companion object {
        private const val CJK = "\\u2E80-\\u9FFF\\uF900-\\uFAFF\\uFF00-\\uFFEF"
        private val WORD = Regex("\\n|[^\\S\\n]+|[$CJK][^\\S\\n]*|[^\\s$CJK]+[^\\S\\n]*")

        /** Splits [text] as [splitWords] does, for the pages that are built without a layout. */
        fun splitText(text: String, lang: String, keepSpaces: Boolean): List<String> =
            WORD.findAll(text).map { it.value }.toList()

        fun splitParagraphs(text: String, lang: String, keepSpaces: Boolean) = splitText(text, lang, keepSpaces)
    }
}
