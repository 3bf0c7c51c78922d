/*
 * Checks the signed-out history screen against the app's own database. The before-hook stores book
 * 102 and records it for user 0 at chapter 10202. The test then taps the row and checks the reader
 * intent, enters edit mode, selects the row and confirms deletion in the "welfare_dialog"
 * fragment. The after-hook removes the book again, because the database outlives each test.
 */
package net.lorrefen.foxnovel.app.history

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import group.deny.english.injection.RepositoryProvider
import java.time.Duration
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.AppPortTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.touchRow
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** History, signed out: the books read on this device; a tap continues reading at the chapter; edit mode deletes a book from it. */
@RunWith(RobolectricTestRunner::class)
class HistoryLocalTest : AppPortTest() {
    private val local = RepositoryProvider.bookStore.coreStore.database

    /** Book 102 read on this device (signed out: user 0) at its second chapter, as the reader leaves it. */
    @Before
    fun readABook() {
        // Fetches book 102 into the store first. blockingGet makes the hook wait, so the activity
        // opened later finds the book.
        RepositoryProvider.bookStore.getBookBatchShelf(intArrayOf(102), false).blockingGet()
        local.addToLibrary(0, 102)
        // The read time is stored as whole seconds in an Int. Chapter 10202 is the value the tap
        // must pass on as chapter_id.
        local.updateLibrary(0, 102, 10202, (System.currentTimeMillis() / 1000).toInt())
    }

    @After
    fun forgetTheBook() = local.removeBook(0, 102)

    @Test
    fun aTapContinuesReadingAndEditModeDeletesTheBook() {
        // setup() runs create, start and resume, so the list begins loading at once. Its rows
        // arrive asynchronously, hence the wait.
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitUntil("the local history") { root.findText("Salt and Starlight") != null }
        activity.findViewById<RecyclerView>(R.id.history_list).touchRow("Salt and Starlight")
        // Pops the intent the tap launched, so the reader is recorded without being run.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        assertEquals("102", next.getStringExtra("book_id"))
        assertEquals("10202", next.getStringExtra("chapter_id"))

        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.history_manager_edit, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a second tap, not a double tap
        activity.findViewById<RecyclerView>(R.id.history_list).touchRow("Salt and Starlight")
        // With the row selected, delete only opens the dialog. The book leaves the list after the
        // dialog's button is clicked.
        activity.findViewById<View>(R.id.history_delete).performClick()
        waitUntil("the delete dialog") { activity.supportFragmentManager.findFragmentByTag("welfare_dialog")?.view != null }
        (activity.supportFragmentManager.findFragmentByTag("welfare_dialog") as DialogFragment).requireView()
            .findViewById<View>(R.id.dialog_library_delete).performClick()
        waitUntil("the book gone from the history") { root.findText("Salt and Starlight") == null }
    }
}
