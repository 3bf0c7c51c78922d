package net.lorrefen.foxnovel.actiondialog

import net.lorrefen.foxnovel.actiondialog.worker.ActionDialogWorker
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Marketing popups: the server's popup for the shelf shows when it opens, and its button opens the book it names. */
@RunWith(RobolectricTestRunner::class)
class ActionDialogTest : SignedInTest() {
    @Test
    fun shelfPopupShowsOnEnteringAndItsButtonOpensTheBook() {
        server.popups.add(mapOf("id" to 3, "on" to "enter", "pop_position" to "bookshelf", "title" to "Spring sale", "action_name" to "Read now",
            "action" to "foxnovelapp://app/novel/detail/102", "start_time" to 0, "end_time" to 1_900_000_000L, "is_loop" to 1, "show_type" to 1))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = main.application as net.lorrefen.foxnovel.FoxnovelApp
        try { waitUntil("the popups") { app.reporter != null } } catch (e: AssertionError) {
            throw AssertionError("delegate=" + main.supportFragmentManager.fragments + " work=" + androidx.work.WorkManager.getInstance(app)
                .getWorkInfosByTag(ActionDialogWorker::class.java.name).get().map { it.state.toString() + it.outputData }, e) }
        try { waitUntil("the popup") { ShadowDialog.getLatestDialog() != null } } catch (e: AssertionError) {
            throw AssertionError("reporter=" + app.reporter + " delegate=" + main.supportFragmentManager.fragments, e) }
        waitUntil("the popup") { ShadowDialog.getLatestDialog()?.window?.decorView?.findText("Spring sale") != null }
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Read now")
        val next = shadowOf(main).nextStartedActivity
        assertEquals("net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity", main.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }
}
