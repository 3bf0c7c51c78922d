/*
 * Opens TagBookListActivity for the keyword "Fantasy" and checks it against the backend. Only book
 * 101 is listed, and tapping it starts the reader. Choosing "Ongoing" in the filter panel asks the
 * backend again and ends in the empty state, with the chosen filter still shown.
 */
package net.lorrefen.foxnovel.app.home.tag

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tag's books: only the backend's books under that tag show; a book opens the reader; the filter panel narrows them. */
@RunWith(RobolectricTestRunner::class)
class TagBookListActivityTest : SignedInTest() {
    private fun start(): TagBookListActivity {
        // The tag arrives as the "keyword" extra, and each test builds its own activity.
        val intent = Intent(ApplicationProvider.getApplicationContext(), TagBookListActivity::class.java).putExtra("keyword", "Fantasy")
        return Robolectric.buildActivity(TagBookListActivity::class.java, intent).setup().get()
    }

    @Test
    fun tagBooksShowAndABookOpensTheReader() {
        val activity = start()
        val root = activity.window.decorView
        waitUntil("the tag's books") { root.findText("The Fox of Ember Hill") != null }
        // Book 102 isn't under the tag, so it must be absent once the list has loaded.
        assertNull(root.findText("Salt and Starlight"))
        root.clickText("The Fox of Ember Hill")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("book_id"))
    }

    @Test
    fun theFilterButtonOpensTheFilterPanelWhichFilters() {
        val activity = start()
        val root = activity.window.decorView
        waitUntil("the tag's books") { root.findText("The Fox of Ember Hill") != null }
        activity.findViewById<View>(R.id.search_filter).performClick()
        // The status options appear only after the button is handled, so the test waits for them.
        waitUntil("the status options") { root.findText("Ongoing") != null }
        root.clickText("Ongoing")
        root.clickText("Confirm")
        // The tag's one book is completed: asked again with status "Ongoing", the backend lists none.
        waitUntil("the filtered list's empty state") { root.findText("There is Nothing.") != null }
        // After Confirm the panel is gone, so "Ongoing" can only be found in the chip.
        assertNotNull("the chosen filter's chip", root.findText("Ongoing"))
    }
}
