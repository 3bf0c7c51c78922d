package net.lorrefen.foxnovel.app.bookdetail.sameauthor

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The same author's other books, asked of the backend stand-in: they are listed; an author with no other book gets the empty list, not the error view. */
@RunWith(RobolectricTestRunner::class)
class SameAuthorActivityTest : SignedInTest() {
    private fun open() = Robolectric.buildActivity(SameAuthorActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), SameAuthorActivity::class.java).putExtra("book_id", "101")).setup().get().window.decorView

    @Test
    fun theAuthorsOtherBooksAreListed() {
        server.books[1]["author"] = "A. Reed"
        val root = open()
        waitUntil("the author's other book") { root.findText("Salt and Starlight") != null }
    }

    @Test
    fun anAuthorWithNoOtherBookShowsTheEmptyList() {
        val root = open()
        waitUntil("the empty list") { root.findText("There is Nothing.") != null }
    }
}
