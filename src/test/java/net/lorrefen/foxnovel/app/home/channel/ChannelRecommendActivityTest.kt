package net.lorrefen.foxnovel.app.home.channel

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A channel page: its sections and books from the backend; a book opens the reader on it. */
@RunWith(RobolectricTestRunner::class)
class ChannelRecommendActivityTest : SignedInTest() {
    @Test
    fun channelBooksShowAndABookOpensTheReader() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChannelRecommendActivity::class.java).putExtra("channel_id", "2")
        val activity = Robolectric.buildActivity(ChannelRecommendActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitUntil("the channel's books") { root.findText("Salt and Starlight") != null }
        root.clickText("Salt and Starlight")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        assertEquals("102", next.getStringExtra("book_id"))
    }
}
