package net.lorrefen.foxnovel.app.reader

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.reader_group.WelvaNoFragment
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.atNoon
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The reader's reading-time report: the time read goes to the stand-in, and the task it finishes is claimed from the reader's toast. */
@RunWith(RobolectricTestRunner::class)
class ReadingTimeTest : SignedInTest() {
    /** The report view model sends at most one report each 10 s: waits up to 25 s. */
    private fun waitForReport(what: String, done: () -> Boolean) {
        repeat(4) { if (runCatching { waitUntil(what, done) }.isSuccess) return }
        waitUntil(what, done)
    }

    @Test
    fun tenMinutesReadAreReportedAndTheReadingTaskTheyFinishIsClaimedFromTheToast(): Unit = atNoon {
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)
            .putExtra("book_id", "101").putExtra("chapter_id", "10101")).setup()
        val fragment = reader.get().supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment
        waitUntil("the report timer's first tick") { fragment.mReportViewModel.reportSubject.hasValue() }
        // Ten minutes on the page, then the reader is left and taken up again.
        fragment.reportStartTime -= 600_000
        reader.pause().resume()
        val screen = reader.get().window.decorView
        waitForReport("the reading task's toast") { screen.findText("Read 10 minutes: done") != null }
        assertTrue(server.user.readSeconds >= 600)
        screen.clickText("View")
        waitUntil("the task's reward claimed") { server.user.benefits["daily:1"] == 2 }
        assertEquals(10, server.user.premium)
        reader.pause().stop().destroy()
    }
}
