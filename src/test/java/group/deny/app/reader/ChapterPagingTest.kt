/*
 * Lays out a fixed 40-paragraph text at a given page size and checks both the pages that result
 * and how the reading position moves between them. The paginate helper sets the font size and line
 * spacing on a ReaderOption and sizes a PageLayout. It then runs prepareText and then paginate on
 * a ChapterItem with that layout, and returns the chapter together with the layout so that lines
 * can be compared with the page width. The first test follows the lines through the text, and the
 * second moves the position by character offset and by page index.
 */
package group.deny.app.reader

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.reader_group.drawable.TextBadgeDrawable
import group.deny.reader.config.ReaderOption
import model.EmptyPage
import model.TextPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import theme.ColorTheme
import typesetting.PageLayout

/** A chapter's text is paged to the page size, and the reading position is kept across pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChapterPagingTest {
    /**
     * Each paragraph is "Paragraph p" followed by 60 words, so every one wraps over several lines
     * on a 300-wide page; newlines join the 40 paragraphs.
     */
    private val text = (1..40).joinToString("\n") { p -> "Paragraph $p " + "word ".repeat(60).trim() }

    private fun paginate(chapterIndex: Int, width: Float, height: Float): Pair<ChapterItem, PageLayout> {
        // The font size 36 and extra line space 30 are fixed, so page counts change only with the
        // width and height passed in.
        val option = ReaderOption(ColorTheme(0)).apply { setPrimaryFontSize(36); setLineSpaceExtra(30) }
        val layout = PageLayout(option).apply { pageWidth = width; pageHeight = height }
        val chapter = ChapterItem(chapterIndex, "Chapter One", text, false)
        chapter.mBookmarkDrawable = BookmarkDrawable(ApplicationProvider.getApplicationContext())
        // prepareText runs before paginate, with the bookmark drawable already set and the same
        // layout passed to both.
        chapter.prepareText(layout)
        chapter.paginate(layout)
        return chapter to layout
    }

    @Test
    fun pagesCoverTheTextInOrderAndFitThePage() {
        val (chapter, layout) = paginate(0, 300f, 600f)
        // With chapter index 0 the first page is expected to be an EmptyPage; the seek test
        // expects index 3 to start with a TextPage.
        assertTrue(chapter.pages[0] is EmptyPage)
        // Text pages without lines are dropped, so the checks below see only pages that carry
        // text.
        val textPages = chapter.pages.filterIsInstance<TextPage>().filter { it.lines.isNotEmpty() }
        assertTrue(textPages.size > 3)
        val lines = textPages.flatMap { it.lines }
        // Lines follow each other through the text, each narrower than the page, 40 paragraphs.
        assertEquals(0, lines.first().start)
        // b.start >= a.end allows gaps between lines, such as skipped newlines, but no overlap or
        // going back.
        lines.zipWithNext().forEach { (a, b) -> assertTrue(b.start >= a.end) }
        assertEquals(text.length, lines.last().end)
        lines.forEach { assertTrue(it.x <= layout.pageWidth) }
        // One marked line per paragraph: exactly 40 lines carry hasMarker.
        assertEquals(40, lines.count { it.hasMarker })
        textPages.forEach { assertEquals(it.lines.first().start, it.charOffset) }

        // The first text page draws over the background.
        val bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888)
        // Page index 1 is the first text page here, because page 0 is the EmptyPage; the call only
        // has to finish without throwing.
        chapter.drawTextPage(TextBadgeDrawable(ColorDrawable(), Color.GRAY), ColorDrawable(Color.WHITE), bitmap, 1, layout)

        // A bigger page holds the same text in fewer pages.
        assertTrue(paginate(0, 600f, 1200f).first.pages.size < chapter.pages.size)
    }

    @Test
    fun seekingKeepsThePositionOnItsPage() {
        val (chapter, _) = paginate(3, 300f, 600f)
        assertTrue(chapter.pages[0] is TextPage)
        val third = chapter.pages[2] as TextPage
        chapter.seekToCharOffset((third.charOffset + 5).toLong())
        assertEquals(2, chapter.pageIndex)
        chapter.setPageIndex(1)
        assertEquals((chapter.pages[1] as TextPage).charOffset, chapter.charOffset)
        assertTrue(chapter.hasNextPage() && chapter.hasPreviousPage())
        chapter.setPageIndex(chapter.pages.size)
        assertEquals(1, chapter.pageIndex)
        chapter.seekToCharOffset(-1)
        assertEquals(chapter.pages.size - 1, chapter.pageIndex)
        assertFalse(chapter.hasNextPage())
    }
}
