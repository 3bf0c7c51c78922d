package net.lorrefen.foxnovel.app.reader

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.reader_group.WelvaNoFragment
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.ownWorkManager
import net.lorrefen.foxnovel.app.sharedWorkManager
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Leaving the reader: the server's "stay" popup for leaving a free chapter, or a paid one (the popups load through this test's WorkManager). */
@RunWith(RobolectricTestRunner::class)
class ReaderUnlockTest : SignedInTest() {
    /** The readers this test opened, destroyed after it: each runs a reading-time timer that would record and report into later tests. */
    private val readers = mutableListOf<org.robolectric.android.controller.ActivityController<ReaderActivity>>()

    @org.junit.After
    fun closeReaders() = readers.forEach { runCatching { it.pause().stop().destroy() } }

    @After
    fun restoreWorkManager() = sharedWorkManager()

    /**
     * The server's popup [id] for leaving the reader [on] "exit_from_free" or "exit_from_vip" (shown each time: is_loop 2, so show
     * times kept by earlier runs don't hide it); opens the reader at [chapter] and presses back.
     */
    private fun leave(id: Int, on: String, chapter: String): ReaderActivity {
        server.popups.add(mapOf("id" to id, "on" to on, "pop_position" to "reader", "title" to "Stay a while", "action_name" to "More like this",
            "action" to "foxnovelapp://app/novel/detail/102", "start_time" to 0, "end_time" to 1_900_000_000L, "is_loop" to 2, "loop_time" to 0, "show_type" to 1))
        ownWorkManager()
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java).putExtra("book_id", "101").putExtra("chapter_id", chapter)
        val activity = Robolectric.buildActivity(ReaderActivity::class.java, intent).also { readers += it }.setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment
        waitUntil("the chapter and the popups") { fragment.isContentLoaded && (activity.application as FoxnovelApp).reporter != null }
        activity.onBackPressed()
        return activity
    }

    @Test
    fun leavingAFreeChapterOffersTheStayPopupAndItsButtonOpensItsLink() {
        val activity = leave(4, "exit_from_free", "10101")
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing && popup.window!!.decorView.findText("Stay a while") != null)
        assertFalse(activity.isFinishing)
        popup.window!!.decorView.clickText("More like this")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity", activity.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }

    @Test
    fun leavingAPaidChapterOffersOnlyThePopupForLeavingPaidChapters() {
        server.popups.add(mapOf("id" to 5, "on" to "exit_from_free", "pop_position" to "reader", "title" to "Free one", "start_time" to 0,
            "end_time" to 1_900_000_000L, "is_loop" to 2, "loop_time" to 0, "show_type" to 1))
        leave(6, "exit_from_vip", "10104")
        assertTrue(ShadowDialog.getLatestDialog().let { it.isShowing && it.window!!.decorView.findText("Stay a while") != null })
    }
}
