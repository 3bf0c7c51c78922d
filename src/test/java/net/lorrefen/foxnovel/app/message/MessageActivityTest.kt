/*
 * Checks MessageActivity against the signed-in backend. One test switches between the activities
 * tab and the system tab; the other enters edit mode, selects a message row, deletes it through
 * the confirm dialog and checks that both the list and the server lost it. Text searches run over
 * the window's decor view, since the lists live in child fragments.
 */
package net.lorrefen.foxnovel.app.message

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Messages: the activities tab lists the backend's activity messages, the system tab its system ones; a selected message is deleted after the confirm. */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest : SignedInTest() {
    @Test
    fun eachTabListsItsMessages() {
        val root = Robolectric.buildActivity(MessageActivity::class.java).setup().get().window.decorView
        waitUntil("the activity messages") { root.findText("Notice 11") != null }
        // Switching to the "System" tab brings up the second list, in which "Notice 12" must
        // appear.
        root.clickText("System")
        waitUntil("the system messages") { root.findText("Notice 12") != null }
    }

    @Test
    fun deletesASelectedMessage() {
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitUntil("the activity messages") { root.findText("Notice 11") != null }
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // The same menu item first turns edit mode on and, once something is selected, deletes the
        // selection, so the two calls on it have to come in this order.
        menu.performIdentifierAction(R.id.notification_action, 0) // edit mode
        var row = root.findText("Notice 11")!!.parent as View
        // Climbs from the text's parent until it reaches the view that holds this row's check
        // mask. A cast failure would end the test if the climb ever reached a parent that is not a
        // View.
        while (row.findViewById<View>(R.id.shadow_mask) == null) row = row.parent as View
        waitUntil("the check mask") { row.findViewById<View>(R.id.shadow_mask).isShown }
        row.findViewById<View>(R.id.shadow_mask).performClick()
        // Draining the looper lets the selection update the menu, so that the second action
        // deletes instead of leaving edit mode.
        shadowOf(Looper.getMainLooper()).idle() // the delete icon follows the selection
        menu.performIdentifierAction(R.id.notification_action, 0) // delete the selection
        // Collects a fragment together with all of its child fragments, at any depth, since the
        // delete dialog may be shown from a child fragment manager and not from the activity's.
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        val dialog = { activity.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<DeleteMessageDialog>().firstOrNull() }
        // Waits until the dialog's view exists, because requireView would throw before then.
        waitUntil("the delete dialog") { dialog()?.view != null }
        dialog()!!.requireView().findViewById<View>(R.id.dialog_library_delete).performClick()
        waitUntil("the message gone") { root.findText("Notice 11") == null }
        // Checks on the server side that the message with id 11 was removed, not just hidden from
        // the list.
        assertEquals(null, server.user.messages.find { it["id"] == 11 })
    }
}
