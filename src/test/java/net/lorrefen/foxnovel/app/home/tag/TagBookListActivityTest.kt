package net.lorrefen.foxnovel.app.home.tag

import android.content.Intent
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.signedInBackend
import net.lorrefen.foxnovel.app.stop
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tag's book list shows the backend's books carrying that tag, and only those. */
@RunWith(RobolectricTestRunner::class)
class TagBookListActivityTest {
    private val server = signedInBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun tagListsItsBooks() {
        val intent = Intent().putExtra("keyword", "Fantasy")
        val activity = Robolectric.buildActivity(TagBookListActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitUntil("the tag's books") { root.findText("The Fox of Ember Hill") != null }
        assertNull(root.findText("Salt and Starlight"))
    }
}
