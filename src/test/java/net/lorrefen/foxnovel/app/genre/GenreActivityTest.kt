/*
 * Opens GenreActivity and waits for the backend's Mystery genre to show. It taps that genre and
 * checks that the GenreMoreActivity intent carries group_id "4".
 */
package net.lorrefen.foxnovel.app.genre

import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.genre.more.GenreMoreActivity
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Genres: the backend's genres show, and a tap opens that genre's books. */
@RunWith(RobolectricTestRunner::class)
class GenreActivityTest : SignedInTest() {
    @Test
    fun genreTapOpensItsBooks() {
        val activity = Robolectric.buildActivity(GenreActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitUntil("the genres") { root.findText("Mystery") != null }
        root.clickText("Mystery")
        // nextStartedActivity returns the intent the tap queued.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GenreMoreActivity::class.java.name, next.component!!.className)
        // The id travels as a String extra, the same form GenreMoreActivityTest puts in its own
        // intent.
        assertEquals("4", next.getStringExtra("group_id"))
    }
}
