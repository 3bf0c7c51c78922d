/*
 * Seeds book 102 into the test user's cloud history and drives HistoryActivity. The first test
 * opens edit mode from the toolbar menu, selects all and deletes, and confirms in the dialog
 * tagged welfare_dialog. It then waits until both the server's history and the fragment's adapter
 * are empty. The second detaches and reattaches HistoryFragment before edit mode, then checks that
 * select all still enables delete and fills selectedIds in the rebuilt view.
 */
package net.lorrefen.foxnovel.app.history

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** History, signed in: the cloud history shows; edit mode shows the rows' checkboxes; edit, select all and delete remove it from the cloud and from the list. */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest : SignedInTest() {
    @Test
    fun cloudHistoryShowsAndEditModeDeletesIt() {
        // Book 102 is Salt and Starlight, the title the waits below look for.
        server.user.history[102] = Triple(10202, 0, 1_700_000_000L)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitUntil("the cloud history") { root.findText("Salt and Starlight") != null }
        // A row's checkbox shows only in edit mode.
        fun checkboxShown() = activity.findViewById<View>(R.id.history_item_book_checkbox).isShown
        assertFalse(checkboxShown())

        // Runs the menu item's action as a tap would, without the toolbar menu having to be open.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.history_manager_edit, 0)
        waitUntil("the checkbox in edit mode") { checkboxShown() }
        activity.findViewById<View>(R.id.select_all).performClick()
        activity.findViewById<View>(R.id.history_delete).performClick()
        // The dialog's view exists only after its transaction runs, so the wait is on the view,
        // not just the tag.
        waitUntil("the delete dialog") { activity.supportFragmentManager.findFragmentByTag("welfare_dialog")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("welfare_dialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.dialog_library_delete).performClick()
        // The server's history must lose the entry before the list is checked.
        waitUntil("the cloud delete") { server.user.history.isEmpty() }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        // The adapter data and the visible row are both checked, since either could lag behind the
        // server.
        waitUntil("the deleted row gone") { fragment.adapter.data.isEmpty() && root.findText("Salt and Starlight") == null }
    }

    @Test
    fun editModeStillCountsTheSelectionAfterTheViewIsRebuilt() {
        server.user.history[102] = Triple(10202, 0, 1_700_000_000L)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        waitUntil("the cloud history") { activity.window.decorView.findText("Salt and Starlight") != null }
        // As on a back-stack return: the fragment stays while its view is destroyed and made again.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        // commitNow runs each step at once: detach destroys the fragment's view and attach makes
        // it again, while the same fragment and adapter remain.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()

        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.history_manager_edit, 0)
        activity.findViewById<View>(R.id.select_all).performClick()
        // The enabled delete button is the sign that the rebuilt view counted the selection.
        waitUntil("the selection counted") { activity.findViewById<View>(R.id.history_delete).isEnabled }
        // The selection is read from the same adapter instance that survived the detach and
        // attach.
        assertTrue(fragment.adapter.selectedIds.isNotEmpty())
    }
}
