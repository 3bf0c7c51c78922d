/*
 * Follows the store into a section's more list. The main screen switches to the discover tab, the
 * test taps "Fantasy", and the captured intent must resolve to HomeMoreActivity. That intent is
 * then used to build the more list, which must show only the section's books under the section's
 * name, and a tapped book must open BookDetailActivity with its id.
 */
package net.lorrefen.foxnovel.app.home.more

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.touchRow
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A store section's "more" link opens its more list: the section's books from the backend under its name; a book opens its detail page. */
@RunWith(RobolectricTestRunner::class)
class HomeMoreActivityTest : SignedInTest() {
    @Test
    fun sectionMoreOpensItsBooksAndABookOpensItsDetail() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the navigation item brings up the store page, whose sections load
        // asynchronously.
        main.mBinding.bottomNavigation.selectedItemId = R.id.navigation_discover
        val page = main.findViewById<View>(R.id.main_type_pager)
        waitUntil("the store's sections") { page.findText("Fantasy") != null }
        page.clickText("Fantasy")
        // The section's link, as the system resolves it
        val link = shadowOf(main).nextStartedActivity
        assertEquals(HomeMoreActivity::class.java.name, main.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // Built from the captured link itself, so the more list gets the same data the store sent.
        val activity = Robolectric.buildActivity(HomeMoreActivity::class.java, link).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.home_more_list)
        waitUntil("the section's books") { list.findText("The Fox of Ember Hill") != null }
        assertEquals("Fantasy", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // Book 102 isn't in the section, so it must be absent once 101 shows.
        assertNull(list.findText("Salt and Starlight"))
        list.touchRow("The Fox of Ember Hill")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("book_id"))
    }
}
