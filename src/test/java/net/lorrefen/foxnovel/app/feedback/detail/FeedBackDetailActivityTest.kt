package net.lorrefen.foxnovel.app.feedback.detail

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import net.lorrefen.foxnovel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import group.deny.english.injection.RepositoryProvider
import server.BackendServer
import java.time.Duration

/** A feedback link shows the thread from the backend, and a reply from its dialog is posted to it. */
@RunWith(RobolectricTestRunner::class)
class FeedBackDetailActivityTest {
    /** On the port FoxnovelApp read at its start (config.ServerConfig), as the start command does. */
    private val server = BackendServer(java.net.URI.create(config.ServerConfig.baseUrl).port)

    @After
    fun stop() = server.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun threadShowsAndAReplyIsPosted() {
        RepositoryProvider.store.network.updateToken(server.user.token) // signed in as the stand-in's user
        server.user.feedback.add(mapOf("id" to 1, "content" to "Pages load slowly", "time" to 1_700_000_000L, "reply" to 0))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("foxnovelapp://app/feedback/1"))
        val activity = Robolectric.buildActivity(FeedBackDetailActivity::class.java, intent).setup().get()
        waitFor { "Pages load slowly" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), "Pages load slowly" in texts(activity.window.decorView))
        activity.findViewById<View>(R.id.feed_reply_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reply = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it.tag == "ReplyDialog" } as DialogFragment
        val root = reply.dialog!!.window!!.decorView
        root.findViewById<EditText>(R.id.reply_feed_back_edit_input).setText("Still slow today")
        root.findViewById<View>(R.id.reply_feed_back_submit).performClick()
        waitFor { server.user.feedback.size == 2 }
        assertEquals("Still slow today", server.user.feedback.last()["content"])
    }
}
