/*
 * Tests SubscribeRecordActivity, which folds cost records into one row per book, against the
 * signed-in test backend. Records are added to server.user.costs before the activity is built. The
 * first case reads bound rows for titles, chapter count and coins. The second makes a pull fail by
 * closing the server, then retries from the error view against a new server on the same port.
 */
package net.lorrefen.foxnovel.app.subscribe.record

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
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The unlock record lists the books the reader spent coins on, each once, newest first, with its chapters and the coins spent. */
@RunWith(RobolectricTestRunner::class)
class SubscribeRecordActivityTest : SignedInTest() {
    @Test
    fun listsTheUnlockedBooks() {
        // Book 102 gets base+0 and book 101 gets base+1 and base+2, so book 101 is newest and
        // comes first, with 2 chapters and 40 + 40 = 80 coins.
        server.user.costs += listOf(102 to "Salt and Starlight", 101 to "The Fox of Ember Hill", 101 to "The Fox of Ember Hill").mapIndexed { i, (id, name) ->
            mapOf("id" to i + 1, "book_id" to id, "name" to name, "coin" to 40, "premium" to 0, "time" to 1_700_000_000L + i) }
        val activity = Robolectric.buildActivity(SubscribeRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.record_list_view)
        // Polls up to 100 times, 20 ms and a looper drain each time, until a second row is bound.
        repeat(100) { if (list.findViewHolderForAdapterPosition(1) == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        // The !! fails the test if either of the two rows is unbound.
        val titles = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_subscribe_record_title).text.toString() }
        assertEquals(listOf("The Fox of Ember Hill", "Salt and Starlight"), titles)
        // Two rows for three records shows that book 101's two unlocks became one row.
        assertEquals(2, (list.adapter as SubscribeRecordAdapter).data.size)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The hint is formatted with 2, the number of chapters unlocked for book 101.
        assertEquals(activity.getString(R.string.subscribe_chapter_hint).format(2), first.findViewById<TextView>(R.id.item_subscribe_unlocked_chapter).text.toString())
        // The coin text is formatted with 80, the sum of book 101's two 40-coin records.
        assertEquals(activity.getString(R.string.my_unlocked_record_cost_coin).format(80), first.findViewById<TextView>(R.id.item_subscribe_record_count).text.toString())
    }

    /** A pull that fails stops the spinner, and the retry on the error view then lists each book once. */
    @Test
    fun retryAfterAFailedPullListsEachBookOnce() {
        // Book 102 at base+0 and book 101 at base+1, one record each.
        server.user.costs += listOf(102 to "Salt and Starlight", 101 to "The Fox of Ember Hill").mapIndexed { i, (id, name) ->
            mapOf("id" to i + 1, "book_id" to id, "name" to name, "coin" to 40, "premium" to 0, "time" to 1_700_000_000L + i) }
        val activity = Robolectric.buildActivity(SubscribeRecordActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.record_list_view).adapter as SubscribeRecordAdapter
        val state = activity.findViewById<StatusLayout>(R.id.sub_page_state)
        // Both books must be listed before the network drops, so the retry has existing rows to
        // duplicate.
        waitUntil("the books") { adapter.data.size == 2 }
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.record_refresh)
        server.close() // the network drops
        // Turned on by hand, so the later assertion shows that the failed pull turned it off.
        refresh.isRefreshing = true
        refresh.finishPull()
        waitUntil("the error view") { state.getState() == StatusLayout.State.ERROR }
        assertFalse("the spinner stopped", refresh.isRefreshing)
        // Back online, with one more book unlocked since.
        val again = BackendServer(AppBackend.port()).apply {
            // The new server carries over the two old records plus book 103 at base+2, which makes
            // it the newest.
            user.costs += server.user.costs + mapOf("id" to 3, "book_id" to 103, "name" to "The Clockwork Heir", "coin" to 40, "premium" to 0, "time" to 1_700_000_002L)
        }
        try {
            activity.findViewById<View>(R.id.state_error_retry).performClick()
            waitUntil("the new book") { adapter.data.any { it.name == "The Clockwork Heir" } }
            // Three books, each once, newest first, which rules out a retry appending to the rows
            // already listed.
            assertEquals(listOf("The Clockwork Heir", "The Fox of Ember Hill", "Salt and Starlight"), adapter.data.map { it.name })
        } finally {
            again.close()
        }
    }
}
