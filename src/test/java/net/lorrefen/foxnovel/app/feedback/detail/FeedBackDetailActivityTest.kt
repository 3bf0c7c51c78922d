package net.lorrefen.foxnovel.app.feedback.detail

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A feedback link shows the thread from the backend, and a reply from its dialog is posted to it. */
@RunWith(RobolectricTestRunner::class)
class FeedBackDetailActivityTest : SignedInTest() {
    @Test
    fun threadShowsAndAReplyIsPosted() {
        // Seeds thread id 1 with no replies; the link's last path segment, 1, selects it.
        server.user.feedback.add(mapOf("id" to 1, "content" to "Pages load slowly", "time" to 1_700_000_000L, "reply" to 0))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("foxnovelapp://app/feedback/1"))
        val activity = Robolectric.buildActivity(FeedBackDetailActivity::class.java, intent).setup().get()
        waitUntil("the thread") { activity.window.decorView.findText("Pages load slowly") != null }
        activity.findViewById<View>(R.id.feed_reply_submit).performClick()
        // The dialog is added by a fragment transaction, so the looper must run before the
        // fragment can be found.
        shadowOf(Looper.getMainLooper()).idle()
        // Both the activity's fragments and each one's children are searched, since the dialog may
        // sit at either level. first throws if none is tagged ReplyDialog.
        val reply = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it.tag == "ReplyDialog" } as DialogFragment
        // A DialogFragment's views live in its dialog's window, not in the activity's view tree.
        val root = reply.dialog!!.window!!.decorView
        root.findViewById<EditText>(R.id.reply_feed_back_edit_input).setText("Still slow today")
        root.findViewById<View>(R.id.reply_feed_back_submit).performClick()
        // Two entries are expected: the seeded thread plus the new reply.
        waitUntil("the reply posted") { server.user.feedback.size == 2 }
        assertEquals("Still slow today", server.user.feedback.last()["content"])
    }

    /** A reply with no text and no picture (the grid holds only its add tile) asks for words and posts nothing. */
    @Test
    fun anEmptyReplyIsNotPosted() {
        server.user.feedback.add(mapOf("id" to 1, "content" to "Pages load slowly", "time" to 1_700_000_000L, "reply" to 0))
        val activity = Robolectric.buildActivity(FeedBackDetailActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("foxnovelapp://app/feedback/1"))).setup().get()
        waitUntil("the thread") { activity.window.decorView.findText("Pages load slowly") != null }
        activity.findViewById<View>(R.id.feed_reply_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reply = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it.tag == "ReplyDialog" } as DialogFragment
        reply.dialog!!.window!!.decorView.findViewById<View>(R.id.reply_feed_back_submit).performClick()
        // Gives the empty-reply check a second of real time, then runs the looper's pending work
        // before the latest toast is read.
        Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.error_report_empty_hint), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Only the seeded entry remains, so nothing was posted.
        assertEquals(1, server.user.feedback.size)
    }

    /** A feedback link with no id after /feedback/ opens the screen with no thread id, rather than crashing. */
    @Test
    fun aLinkWithoutAnIdOpensTheScreen() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("foxnovelapp://app/feedback/"))
        val activity = Robolectric.buildActivity(FeedBackDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.first { it is FeedBackDetailFragment }
        // The fragment's feed_id argument carries FeedBackDetailActivity.NO_FEED_ID when the path
        // ends right after /feedback/.
        assertEquals(FeedBackDetailActivity.NO_FEED_ID, fragment.requireArguments().getInt("feed_id"))
    }
}
