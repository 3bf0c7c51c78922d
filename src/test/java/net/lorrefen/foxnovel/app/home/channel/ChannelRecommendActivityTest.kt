/*
 * Opens ChannelRecommendActivity for channel "2" as a signed-in user, and each test waits for the
 * list to fill before acting on it. A book title starts the reader with the book's id, and a
 * section title starts a link that resolves to HomeMoreActivity with tj_id 2. On a short screen,
 * scrolling down fetches further books.
 */
package net.lorrefen.foxnovel.app.home.channel

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.home.more.HomeMoreActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A channel page: its sections and books from the backend; a book opens the reader; a section title opens its more list; scrolling down loads the next books. */
@RunWith(RobolectricTestRunner::class)
class ChannelRecommendActivityTest : SignedInTest() {
    private fun start(): ChannelRecommendActivity {
        // The channel id travels as a string extra. Each test builds its own activity.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChannelRecommendActivity::class.java).putExtra("channel_id", "2")
        return Robolectric.buildActivity(ChannelRecommendActivity::class.java, intent).setup().get()
    }

    @Test
    fun channelBooksShowAndABookOpensTheReader() {
        val activity = start()
        val root = activity.window.decorView
        waitUntil("the channel's books") { root.findText("Salt and Starlight") != null }
        root.clickText("Salt and Starlight")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        assertEquals("102", next.getStringExtra("book_id"))
    }

    @Test
    fun aSectionTitleOpensItsMoreList() {
        val activity = start()
        val root = activity.window.decorView
        waitUntil("the channel's sections") { root.findText("Fantasy") != null }
        root.clickText("Fantasy")
        val link = shadowOf(activity).nextStartedActivity
        // The section starts a link rather than a named class, so the package manager resolves the
        // intent to find its target.
        assertEquals(HomeMoreActivity::class.java.name, activity.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        assertEquals("2", link.data!!.getQueryParameter("tj_id"))
    }

    @Test
    @Config(qualifiers = "h240dp")
    fun scrollingDownLoadsTheChannelsNextBooks() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.channel_recommend_list)
        waitUntil("the channel's books") { activity.window.decorView.findText("The Fox of Ember Hill") != null }
        // Item count after the first page. The next page must add at least three rows to it.
        val shown = list.adapter!!.itemCount
        list.scrollBy(0, 2000)
        waitUntil("the next books") { list.adapter!!.itemCount >= shown + 3 }
    }
}
