/*
 * Opens the reader at the book's last chapter, taps past its last page, and follows the end page's
 * read button into a reader for the recommended book. Each screen is built by Robolectric from the
 * intent the previous one started, which is taken from the shadow's queue of started activities.
 * Every check waits for its data from the signed-in test's server before it reads any views. The
 * first reader's controller is kept so that it can be torn down at the end.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.reader_group.WelvaNoFragment
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The end of a book: turning past the last chapter's last page opens the end page with the stand-in's recommendations. */
@RunWith(RobolectricTestRunner::class)
class ReaderEndTest : SignedInTest() {
    @Test
    fun turningPastTheLastChapterOpensTheEndPageWhoseReadButtonOpensTheRecommendedBook() {
        // The chapter is marked unlocked before the reader is built, because the reader asks for
        // it during setup.
        server.user.unlocked.add(10105)
        val controller = Robolectric.buildActivity(ReaderActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)
            .putExtra("book_id", "101").putExtra("chapter_id", "10105")).setup()
        val reader = controller.get()
        val page = (reader.supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment).binding.readerPageView
        waitUntil("the last chapter") { page.chapterPageWords.contains("chapter 5.") }
        val now = SystemClock.uptimeMillis()
        // A down at now and an up 50 ms later share the same down time, so together they make a
        // tap placed 10 px in from the right edge at half height.
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to now, MotionEvent.ACTION_UP to now + 50)) {
            MotionEvent.obtain(now, time, action, page.width - 10f, page.height / 2f, 0).also { page.dispatchTouchEvent(it) }.recycle()
        }
        // This takes the intent that the tap started; if the tap started nothing it is null, and
        // the next line then fails on it.
        val started = shadowOf(reader).nextStartedActivity
        assertEquals(EndActivity::class.java.name, started.component!!.className)
        val end = Robolectric.buildActivity(EndActivity::class.java, started).setup().get()
        waitUntil("the recommended books") { end.adapter.data.size == 2 }
        assertEquals("Salt and Starlight", end.mBinding.recommendBookName.text.toString())
        assertEquals("Salt and Starlight, chapter 1.\nIt begins.", end.mBinding.recommendBookChapterContent.text.toString())
        waitUntil("the finished book's title") { end.mBinding.toolbar.title?.toString() == "The Fox of Ember Hill" }
        end.mBinding.readNow.performClick()
        val read = shadowOf(end).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, read.component!!.className)
        assertEquals("102", read.getStringExtra("book_id"))
        controller.pause().stop().destroy() // its reading-time timer stops
    }
}
