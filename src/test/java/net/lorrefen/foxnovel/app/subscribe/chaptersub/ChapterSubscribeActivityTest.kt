/*
 * Tests ChapterSubscribeActivity against the signed-in test backend. Cost records are added to
 * server.user.costs before the activity is built, and a book_id extra limits the screen to that
 * book. The first case reads titles from bound view holders. The second closes the server so that
 * a pull fails, then starts a new BackendServer on the same port and retries from the error view.
 */
package net.lorrefen.foxnovel.app.subscribe.chaptersub

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import group.deny.app.widgets.StatusLayout
import net.lorrefen.foxnovel.AppBackend
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.finishPull
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** A book's unlocked chapters: only that book's unlocks, newest first. */
@RunWith(RobolectricTestRunner::class)
class ChapterSubscribeActivityTest : SignedInTest() {
    @Test
    fun listsTheBooksUnlocksNewestFirst() {
        // Times are the base plus 2, 3 and 1: Chapter 5 (t+2) is newer than Chapter 4 (t+1), and
        // "Other" belongs to book 102, so the expected list is Chapter 5 then Chapter 4.
        server.user.costs += listOf(Triple(101, "Chapter 5", 2L), Triple(102, "Other", 3L), Triple(101, "Chapter 4", 1L)).map { (book, name, time) ->
            mapOf("id" to server.user.costs.size + 1, "book_id" to book, "name" to name, "coin" to 40, "premium" to 0, "time" to 1_700_000_000L + time) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChapterSubscribeActivity::class.java).putExtra("book_id", 101)
        val activity = Robolectric.buildActivity(ChapterSubscribeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.record_list_view)
        // Polls up to 100 times, sleeping 20 ms and draining the main looper each time, until a
        // second row is bound; it stops waiting once the row exists and never fails by itself.
        repeat(100) { if (list.findViewHolderForAdapterPosition(1) == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        // mapNotNull skips positions that have no bound holder, so a missing row shows up as a
        // shorter list in the assertion.
        val titles = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.item_chapter_record_title)?.text?.toString() }
        assertEquals(listOf("Chapter 5", "Chapter 4"), titles)
    }

    /** A pull that fails stops the spinner, and the retry on the error view then lists each record once. */
    @Test
    fun retryAfterAFailedPullListsEachRecordOnce() {
        // Two records for book 101 at the base time plus 1 and plus 2.
        server.user.costs += (1..2).map { mapOf("id" to it, "book_id" to 101, "name" to "Chapter $it", "coin" to 40, "premium" to 0, "time" to 1_700_000_000L + it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChapterSubscribeActivity::class.java).putExtra("book_id", 101)
        val activity = Robolectric.buildActivity(ChapterSubscribeActivity::class.java, intent).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.record_list_view).adapter as ChapterSubscribeAdapter
        val state = activity.findViewById<StatusLayout>(R.id.sub_page_state)
        // The first pull must finish before the network drops, so the retry can be checked against
        // rows that already exist.
        waitUntil("the records") { adapter.data.size == 2 }
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.record_refresh)
        server.close() // the network drops
        // The spinner is switched on by hand before finishPull(), so the later assertion shows
        // that the failed pull switched it off.
        refresh.isRefreshing = true
        refresh.finishPull()
        waitUntil("the error view") { state.getState() == StatusLayout.State.ERROR }
        assertFalse("the spinner stopped", refresh.isRefreshing)
        // Back online, with one more unlock since.
        val again = BackendServer(AppBackend.port()).apply {
            // The old server object still holds its list after close, so the new server gets those
            // two records plus Chapter 3 at base+3, the newest.
            user.costs += server.user.costs + mapOf("id" to 3, "book_id" to 101, "name" to "Chapter 3", "coin" to 40, "premium" to 0, "time" to 1_700_000_003L)
        }
        // The finally closes the second server even when an assertion fails.
        try {
            activity.findViewById<View>(R.id.state_error_retry).performClick()
            waitUntil("the new record") { adapter.data.any { it.chapterName == "Chapter 3" } }
            // The exact list catches a retry that appends to the old rows: three names, each once,
            // newest first.
            assertEquals(listOf("Chapter 3", "Chapter 2", "Chapter 1"), adapter.data.map { it.chapterName })
        } finally {
            again.close()
        }
    }
}
