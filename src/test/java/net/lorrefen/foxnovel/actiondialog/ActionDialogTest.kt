/*
 * Each test adds popup maps to the backend's popup list, gives the app a WorkManager of its own,
 * builds MainActivity and then waits for dialogs to show before clicking through them. Popups with
 * "on" set to "enter" are expected as the main screen opens, and those set to "exit" after
 * onBackPressed. A link to a foxnovelapp book detail URI is checked by resolving the started
 * intent through the package manager. The book-list popup is checked through the started
 * ReaderActivity's book_id extra. After each test the shared WorkManager is restored for later
 * tests.
 */
package net.lorrefen.foxnovel.actiondialog

import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.ownWorkManager
import net.lorrefen.foxnovel.app.sharedWorkManager
import net.lorrefen.foxnovel.app.touchRow
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.waitUntil
import android.view.View
import net.lorrefen.foxnovel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Marketing popups: the server's popup for the shelf shows when it opens (and is reported), and its button opens the book it names; the dialog and cover kinds show, the cover in place of the exit prompt; the exit popups with books (show types 4 and 6) list them. */
@RunWith(RobolectricTestRunner::class)
class ActionDialogTest : SignedInTest() {
    /**
     * Runs after every test, including ones that fail, so that a test's private WorkManager is
     * never left in place.
     */
    @After
    fun restoreWorkManager() = sharedWorkManager()

    @Test
    fun shelfPopupShowsOnEnteringAndItsButtonOpensTheBook() {
        // show_type 1 is the kind expected to show as a dialog with the title and a button
        // labelled by action_name.
        server.popups.add(mapOf("id" to 3, "on" to "enter", "pop_position" to "bookshelf", "title" to "Spring sale", "action_name" to "Read now",
            "action" to "foxnovelapp://app/novel/detail/102", "start_time" to 0, "end_time" to 1_900_000_000L, "is_loop" to 1, "show_type" to 1))
        ownWorkManager() // the popups' work is to run in (and store its popups on) this test's application
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the application's reporter to be set before waiting for the dialog itself.
        waitUntil("the popups") { (main.application as FoxnovelApp).reporter != null }
        // Retries until the latest dialog's window holds a visible text equal to the popup's
        // title.
        waitUntil("the popup") { ShadowDialog.getLatestDialog()?.window?.decorView?.findText("Spring sale") != null }
        // The display report is read from logs tagged SensorsData: a line starting "track
        // popup_show" whose message carries popup_id "3", the popup's id as a string.
        assertTrue(ShadowLog.getLogsForTag("SensorsData").any { it.msg.startsWith("track popup_show") && "\"popup_id\":\"3\"" in it.msg })
        // clickText climbs from the button's text to the nearest parent with a click listener.
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Read now")
        val next = shadowOf(main).nextStartedActivity
        // Resolving the started intent through the package manager checks that the app's filters
        // route the book detail link to BookDetailActivity.
        assertEquals("net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity", main.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }

    @Test
    fun dialogPopupShowsOnEnteringAndCoverPopupInPlaceOfTheExitPrompt() {
        server.popups.add(mapOf("id" to 31, "on" to "enter", "pop_position" to "bookshelf", "title" to "Weekend pass", "action_name" to "Get it",
            "action" to "foxnovelapp://app/novel/detail/101", "start_time" to 0, "end_time" to 1_900_000_000L, "is_loop" to 1, "show_type" to 2))
        // show_type 3 carries confirm_rect and cancel_rect as four fractions each; the test checks
        // only that the cover view is an AreaClickView.
        server.popups.add(mapOf("id" to 32, "on" to "exit", "pop_position" to "bookshelf", "title" to "Before you go",
            "action" to "foxnovelapp://app/novel/detail/103", "start_time" to 0, "end_time" to 1_900_000_000L, "is_loop" to 1, "show_type" to 3,
            "confirm_rect" to listOf(0.1, 0.6, 0.9, 0.8), "cancel_rect" to listOf(0.8, 0.0, 1.0, 0.1)))
        ownWorkManager()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the dialog popup") { ShadowDialog.getLatestDialog()?.window?.decorView?.findText("Weekend pass") != null }
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Get it")
        assertEquals("net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity", main.packageManager.resolveActivity(shadowOf(main).nextStartedActivity, 0)!!.activityInfo.name)
        // Back on the main screen is what brings up the exit popup.
        main.onBackPressed()
        val cover = ShadowDialog.getLatestDialog()
        assertTrue(cover.isShowing && cover.findViewById<View>(R.id.user_action_cover) is group.deny.app.widgets.AreaClickView)
        // No ExitDialog fragment exists, so the cover was shown instead of the exit prompt, not
        // alongside it.
        assertNull(main.supportFragmentManager.findFragmentByTag("ExitDialog"))
    }

    /** Books 102 and 103 in the server's book form, as a popup carries them. */
    private fun popupBooks() = server.books.filter { it["book_id"] in listOf(102, 103) }.map { mapOf("book_id" to it["book_id"], "name" to it["name"], "author_name" to it["author"],
        "class_name" to it["category_name"], "cover" to mapOf("vert" to "", "horz" to ""), "score" to it["score"], "tags" to "") }

    @Test
    fun bookListExitPopupShowsItsBooksAndARowOpensTheReader() {
        val books = popupBooks()
        // show_type 4 has no action link; its books list drives the rows.
        server.popups.add(mapOf("id" to 41, "on" to "exit", "pop_position" to "bookshelf", "title" to "Stay for these", "start_time" to 0,
            "end_time" to 1_900_000_000L, "is_loop" to 1, "show_type" to 4, "books" to books))
        ownWorkManager()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the popups") { (main.application as FoxnovelApp).reporter != null }
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // Waits until every book's name and class name shows as visible text in the dialog.
        waitUntil("the books' names and classes") { books.flatMap { listOf(it["name"], it["class_name"]) }.all { dialog.findText(it.toString()) != null } }
        // touchRow sends a down and an up event at the row's centre, so the list's touch listeners
        // handle the tap.
        dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.dialog_type4_list).touchRow("The Clockwork Heir")
        val next = shadowOf(main).nextStartedActivity
        // The expected book_id "103" ties the row titled The Clockwork Heir to book 103, and the
        // component shows that the reader opens directly.
        assertEquals("net.lorrefen.foxnovel.app.reader.ReaderActivity" to "103", next.component!!.className to next.getStringExtra("book_id"))
    }

    @Test
    fun exitPopupOfShowType6ShowsItsBooksShelvedAndABookOpensThePopupsLink() {
        // show_type 6 carries both the books and an action link; a tap on a book is expected to
        // follow the link.
        server.popups.add(mapOf("id" to 36, "on" to "exit", "pop_position" to "bookshelf", "title" to "Picked for you",
            "action" to "foxnovelapp://app/novel/detail/103", "start_time" to 0, "end_time" to 1_900_000_000L, "is_loop" to 1, "show_type" to 6, "books" to popupBooks()))
        ownWorkManager()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the popups") { (main.application as FoxnovelApp).reporter != null }
        main.onBackPressed()
        // The first book must show together with the "In Library" label before the test continues.
        waitUntil("the first book, shelved") { ShadowDialog.getLatestDialog()?.window?.decorView?.run { findText("Salt and Starlight") != null && findText("In Library") != null } == true }
        val popup = ShadowDialog.getLatestDialog()
        // Scrolling to position 1 brings the second book's row into view so that its text can be
        // found.
        popup.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_recommend_book_list).smoothScrollToPosition(1)
        waitUntil("the second book") { popup.window!!.decorView.findText("The Clockwork Heir") != null }
        popup.window!!.decorView.clickText("The Clockwork Heir")
        assertEquals("net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity", main.packageManager.resolveActivity(shadowOf(main).nextStartedActivity, 0)!!.activityInfo.name)
        // Following the link also dismisses the popup.
        assertTrue(!popup.isShowing)
    }
}
