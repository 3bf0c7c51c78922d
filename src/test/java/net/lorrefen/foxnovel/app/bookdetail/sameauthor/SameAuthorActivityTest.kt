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

/** The same author's other books, asked of the backend stand-in (whose authors each wrote one book): the empty list, not the error view. */
@RunWith(RobolectricTestRunner::class)
class SameAuthorActivityTest : SignedInTest() {
    @Test
    fun anAuthorWithNoOtherBookShowsTheEmptyList() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SameAuthorActivity::class.java).putExtra("book_id", "101")
        val root = Robolectric.buildActivity(SameAuthorActivity::class.java, intent).setup().get().window.decorView
        waitUntil("the empty list") { root.findText("There is Nothing.") != null }
    }
}
