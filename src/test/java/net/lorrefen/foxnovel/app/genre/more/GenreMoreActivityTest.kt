/*
 * Starts GenreMoreActivity with a title and group_id "4", the extras the genre list sends, and
 * reads that genre's books from the backend. One test checks that a book from outside the genre
 * stays out. The other opens the filter, picks the Ongoing status and confirms, then waits until
 * the fragment's controller holds no books.
 */
package net.lorrefen.foxnovel.app.genre.more

import android.content.Intent
import android.view.View
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertNotNull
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
        // A book the backend lists outside genre 4 must not appear in this list.
        assertNull(root.findText("Salt and Starlight"))
    }

    @Test
    fun statusFilterListsOnlyMatchingBooks() {
        val intent = Intent().putExtra("title", "Mystery").putExtra("group_id", "4")
        val activity = Robolectric.buildActivity(GenreMoreActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // Takes the first fragment as the list fragment; the cast fails if any other fragment
        // comes first.
        val fragment = activity.supportFragmentManager.fragments.first() as GenreMoreFragment
        waitUntil("the genre's books") { root.findText("The Clockwork Heir") != null }
        activity.findViewById<View>(R.id.search_filter).performClick()
        // The status options appear only after the filter button is clicked, so they are awaited
        // before choosing one.
        waitUntil("the status options") { root.findText("Ongoing") != null }
        root.clickText("Ongoing")
        root.clickText("Confirm")
        // The genre's one book is completed: asked again with status "Ongoing", the backend lists none.
        waitUntil("the filtered list") { !fragment.controller.hasBooks() }
        // The old row must be gone from the screen, not only from the controller's data.
        assertNull(root.findText("The Clockwork Heir"))
        // The chosen status stays visible as a chip, so the text Ongoing is still found after the
        // options close.
        assertNotNull("the chosen filter's chip", root.findText("Ongoing"))
    }
}
