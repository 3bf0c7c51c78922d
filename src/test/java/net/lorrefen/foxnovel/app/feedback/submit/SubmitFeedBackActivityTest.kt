/*
 * Runs SubmitFeedBackActivity against the backend that AppPortTest provides. Before the activity
 * starts, the network token is set to the server user's token so requests go out as that user. The
 * first test types padded text, submits, then steps the main looper until the activity finishes.
 * The second submits an empty form and reads the latest toast.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import android.os.Looper
import android.widget.EditText
import net.lorrefen.foxnovel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import group.deny.english.injection.RepositoryProvider
import java.time.Duration
import net.lorrefen.foxnovel.app.AppPortTest

/** Submitting feedback posts the text to the backend and closes the form. */
@RunWith(RobolectricTestRunner::class)
class SubmitFeedBackActivityTest : AppPortTest() {
    @Test
    fun submitPostsTheFeedbackAndCloses() {
        RepositoryProvider.store.network.updateToken(server.user.token) // signed in as the stand-in's user
        val activity = Robolectric.buildActivity(SubmitFeedBackActivity::class.java).setup().get()
        // Leading and trailing spaces are typed so the later check shows they are trimmed before
        // posting.
        activity.findViewById<EditText>(R.id.feed_back_edit_input).setText("  Chapter 3 is missing  ")
        activity.findViewById<android.view.View>(R.id.feed_back_submit).performClick()
        // Up to 50 rounds of 100 ms looper time plus 50 ms real sleep, about 7.5 s in all. The
        // sleep lets the request complete off the main thread, and the looper time runs its
        // callbacks.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (activity.isFinishing) break
            Thread.sleep(50)
        }
        assertTrue(activity.isFinishing)
        // single() also requires that exactly one entry was posted.
        assertEquals("Chapter 3 is missing", server.user.feedback.single()["content"])
    }

    /** With no text and no picture (the grid holds only its add tile), submit asks for words and posts nothing. */
    @Test
    fun emptyFeedbackIsNotPosted() {
        RepositoryProvider.store.network.updateToken(server.user.token)
        val activity = Robolectric.buildActivity(SubmitFeedBackActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.feed_back_submit).performClick()
        // Only looper time is advanced here, with no real sleep before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(activity.getString(R.string.error_report_empty_hint), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The server list stays empty because the form was refused before any post.
        assertTrue(server.user.feedback.isEmpty())
    }
}
