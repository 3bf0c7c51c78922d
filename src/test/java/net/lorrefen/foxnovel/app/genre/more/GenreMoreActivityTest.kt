package net.lorrefen.foxnovel.app.genre.more

import android.content.Intent
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A genre's page lists the backend's books of that genre, and only those. */
@RunWith(RobolectricTestRunner::class)
class GenreMoreActivityTest : SignedInTest() {
    @Test
    fun genreListsItsBooks() {
        val intent = Intent().putExtra("title", "Mystery").putExtra("group_id", "4")
        val activity = Robolectric.buildActivity(GenreMoreActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitUntil("the genre's books") { root.findText("The Clockwork Heir") != null }
        assertNull(root.findText("Salt and Starlight"))
    }
}
