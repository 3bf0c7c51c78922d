/*
 * Drives a ReaderView with synthetic touch events on a 300 by 600 layout and checks which page of
 * the chapter is current. touch sends one MotionEvent at a fixed height. swipe sends a down, ten
 * moves and an up. settle lets the main looper and the scroller finish, so a page turn is complete
 * before the asserts. The second test reuses the first test's state, which ends on page 1, and
 * checks that a tap while a paragraph is selected clears the selection instead of turning the
 * page.
 */
package com.welvano.app.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import group.deny.app.reader.ChapterItem
import group.deny.reader.config.ReaderOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import theme.ColorTheme
import typesetting.PageLayout
import java.time.Duration

/** The reader view turns its pages by a tap on the right, a swipe to the left and a swipe to the right. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReaderViewTest {
    private val view = ReaderView(ApplicationProvider.getApplicationContext(), null)

    private fun touch(action: Int, x: Float, time: Long) {
        // Every event uses y = 300, halfway down the 600-pixel view, so only x decides which area
        // is touched.
        val event = MotionEvent.obtain(0, time, action, x, 300f, 0)
        view.dispatchTouchEvent(event)
        // Each event comes from MotionEvent's pool through obtain, so it is recycled once
        // dispatched.
        event.recycle()
    }

    private fun swipe(fromX: Float, toX: Float) {
        val start = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, fromX, start)
        // The ten moves split the distance evenly, 30 ms apart. From 250 to 50 they run 230, 210,
        // and so on down to 50 at 300 ms, and the up follows at 330 ms.
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, start + i * 30L)
        touch(MotionEvent.ACTION_UP, toX, start + 330)
        settle()
    }

    private fun settle() {
        // Idling 600 ms of looper time runs the posted work. computeScroll is then called by hand
        // because nothing draws the view here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.computeScroll()
        view.computeScroll()
    }

    @Test
    fun tapAndSwipeTurnPages() {
        val text = (1..40).joinToString("\n") { p -> "Paragraph $p " + "word ".repeat(60).trim() }
        view.pageLayout = PageLayout(ReaderOption(ColorTheme(0)).apply { setPrimaryFontSize(36); setLineSpaceExtra(30) })
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 600)
        val chapter = ChapterItem(2, "Chapter", text, false)
        view.setChapter(chapter)
        var menu = 0
        view.menuAreaClickListener = object : OnMenuAreaClickListener {
            override fun onMenuAreaClick() { menu++ }
        }

        val now = SystemClock.uptimeMillis()
        // x = 290 is at the right edge of the 300-wide view, so this tap turns from page 0 to page
        // 1.
        touch(MotionEvent.ACTION_DOWN, 290f, now)
        touch(MotionEvent.ACTION_UP, 290f, now + 50)
        settle()
        assertEquals(1, chapter.pageIndex)
        // The page view on screen has to follow the chapter's page index.
        assertEquals(1, view.currentPageView!!.currentPageItem.pageIndex)

        // A 200-pixel swipe to the left goes forward to page 2, and the reverse swipe comes back
        // to page 1.
        swipe(250f, 50f)
        assertEquals(2, chapter.pageIndex)
        swipe(50f, 250f)
        assertEquals(1, chapter.pageIndex)

        // This tap uses its own times, 2 s after the first tap. x = 150 is the middle of the view,
        // which calls the menu listener.
        touch(MotionEvent.ACTION_DOWN, 150f, now + 2000)
        touch(MotionEvent.ACTION_UP, 150f, now + 2050)
        assertEquals(1, menu)
        // A tap in the middle leaves the page where it was.
        assertEquals(1, chapter.pageIndex)
    }

    @Test
    fun tapWhileAParagraphIsSelectedOnlyClearsTheSelection() {
        // Runs the first test so the chapter is set, the view is sized and page 1 is current.
        tapAndSwipeTurnPages()
        var selected = -1
        view.readerEventListener = object : ReaderEventListener {
            override fun showHeader() {}
            override fun onChapterParagraphSelect(text: String, pageIndex: Int, x: Float, y: Float, paragraph: Int, edited: Boolean) {
                selected = paragraph
            }
            override fun onCommentListener(pageIndex: Int, text: String, paragraph: Int) {}
        }
        val page = view.currentPageView!!.currentPageItem.page as model.TextPage
        val line = page.lines[2]
        // Converts the line's y from page coordinates to view coordinates. It adds the top margin
        // twice, the status height and the extra top margin. The x below adds the start margin in
        // the same way.
        val y = line.y + 1 + view.pageLayout.option.marginTop2 * 2 + view.pageLayout.folder.statusHeight() + view.pageLayout.option.marginTopExtra2
        val down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f + view.pageLayout.option.marginStart2, y, 0)
        view.dispatchTouchEvent(down)
        // The down is held for 1000 ms of looper time before the up. The listener then reports the
        // paragraph as lineIndex + 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, down.x, y, 0))
        assertEquals(line.lineIndex + 1, selected)

        val now = SystemClock.uptimeMillis()
        // The same right-edge tap that turned the page earlier now only clears the selection.
        // selectedParagraph drops to 0 and the chapter stays on page 1.
        touch(MotionEvent.ACTION_DOWN, 290f, now)
        touch(MotionEvent.ACTION_UP, 290f, now + 50)
        settle()
        assertEquals(0, view.currentPageView!!.selectedParagraph)
        assertEquals(1, view.mCurrentChapterItem!!.pageIndex)
    }
}
