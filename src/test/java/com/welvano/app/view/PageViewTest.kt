/*
 * Lays out a twelve-paragraph chapter on a 720 by 1280 page and wraps its first page in a PageItem
 * and a PageView. The view is drawn once into a bitmap and then tapped. A tap outside the text
 * selects nothing. A tap on a line selects the paragraph that line belongs to, and the selection
 * text runs from that paragraph's first line start to its last line end.
 */
package com.welvano.app.view

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.welvano.app.model.PageItem
import group.deny.app.reader.BookmarkDrawable
import group.deny.app.reader.ChapterItem
import group.deny.reader.config.ReaderOption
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

/** A page of a chapter is drawn, and a tap on its text selects that paragraph for comments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PageViewTest {
    @Test
    fun tapSelectsTheParagraphUnderIt() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Each paragraph has forty repeated words, so it wraps across several lines.
        val text = (1..12).joinToString("\n") { p -> "Paragraph $p " + "word ".repeat(40).trim() }
        val layout = PageLayout(ReaderOption(ColorTheme(0)).apply { setPrimaryFontSize(36); setLineSpaceExtra(30) })
            .apply { pageWidth = 720f; pageHeight = 1280f }
        val chapter = ChapterItem(2, "Chapter", text, false)
        chapter.mBookmarkDrawable = BookmarkDrawable(context)
        // prepareText runs before paginate, which fills chapter.pages from the prepared text.
        chapter.prepareText(layout)
        chapter.paginate(layout)
        val page = chapter.pages[0] as TextPage
        val item = PageItem(PageItem.PageStyle.CONTENT, 7, page, 0, chapter.pages.size, "Chapter", text)
        val view = PageView(layout, context, item).apply { mViewWidth = 720; mViewHeight = 1280 }

        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))

        // A point above and to the left of the page hits no line, so nothing is selected.
        assertFalse(view.selectParagraphAt(-10f, -10f))
        val line = page.lines[3]
        // A point just below the fourth line's y falls on that line. selectedParagraph is one more
        // than that line's lineIndex, so paragraphs are numbered from 1.
        assertTrue(view.selectParagraphAt(5f, line.y + 1))
        assertEquals(line.lineIndex + 1, view.selectedParagraph)
        // All lines that share the lineIndex make up the paragraph. The first line's start and the
        // last line's end index into the original text.
        val selected = page.lines.filter { it.lineIndex == line.lineIndex }
        assertEquals(text.substring(selected.first().start, selected.last().end), view.selectionText)
    }
}
