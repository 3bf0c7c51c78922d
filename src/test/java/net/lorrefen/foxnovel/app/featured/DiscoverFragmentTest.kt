package net.lorrefen.foxnovel.app.featured

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.mmkv.MMKV
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.search.SearchActivity
import net.lorrefen.foxnovel.app.finishPull
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store tab: its first page shows the store books (from the backend, or its cache) and a book opens the reader; pull to refresh reloads it, scrolling to its end brings the guess list; the search box opens search. */
@RunWith(RobolectricTestRunner::class)
class DiscoverFragmentTest : SignedInTest() {
    private fun storeTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.bottomNavigation.selectedItemId = R.id.navigation_discover
        return main
    }

    /** Waits for the store's books on [page], scrolling its list down to them: they run below the window. */
    private fun waitForBook(page: View) = waitUntil("the store's books") {
        (page.findText("Salt and Starlight") != null).also { if (!it) page.findViewById<RecyclerView>(R.id.home_page_list).scrollBy(0, 100) }
    }

    /** The main screen asks for the badge as it starts, before the store tab is first shown: the tab still hears the answer. */
    @Test
    fun unreadMessagesDotTheMessageButtonOnTheFirstVisit() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the badge answer") { main.mBinding.bottomNavigation.getBadge(R.id.navigation_mine)?.isVisible == true }
        main.mBinding.bottomNavigation.selectedItemId = R.id.navigation_discover
        waitUntil("the message button's dot") { (main.tabs[1] as DiscoverFragment).binding.mainMessageRedDot.visibility == View.VISIBLE }
    }

    @Test
    fun storePageBookOpensTheReader() {
        // The first visit fills the store cache; the second page is answered from it at once, before it subscribes
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        first.get().mBinding.bottomNavigation.selectedItemId = R.id.navigation_discover
        waitForBook(first.get().findViewById(R.id.main_type_pager))
        first.pause().stop().destroy()
        val main = storeTab()
        val page = main.findViewById<View>(R.id.main_type_pager)
        waitForBook(page)
        page.clickText("Salt and Starlight")
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(listOf("102"), started.filter { it.component?.className == ReaderActivity::class.java.name }.map { it.getStringExtra("book_id") })
    }

    @Test
    fun pullToRefreshShowsTheBackendsNewPage() {
        val main = storeTab()
        val page = main.findViewById<View>(R.id.main_type_pager)
        waitUntil("the store's blocks") { page.findText("Fantasy") != null }
        server.classes[2] = "Epic Fantasy"
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.home_page_refresh)
        refresh.finishPull()
        waitUntil("the refreshed blocks") { page.findText("Epic Fantasy") != null && !refresh.isRefreshing }
        // The renamed block stays in the app's store cache: dropped, so later tests read the stand-in's own names
        MMKV.defaultMMKV().allKeys().filter { "store_recommend_new_type" in it }.forEach(MMKV.defaultMMKV()::removeValueForKey)
    }

    @Test
    fun scrollingToTheEndLoadsTheGuessList() {
        val main = storeTab()
        val page = main.findViewById<View>(R.id.main_type_pager)
        waitForBook(page)
        val list = page.findViewById<RecyclerView>(R.id.home_page_list)
        waitUntil("the guess list") {
            list.scrollBy(0, 200)
            page.findText(main.getString(R.string.home_guess_title)) != null
        }
    }

    @Test
    fun searchBoxOpensSearch() {
        val main = storeTab()
        waitUntil("the store tab") { main.findViewById<android.view.View>(R.id.bg_search)?.isShown == true }
        main.findViewById<android.view.View>(R.id.bg_search).performClick()
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(listOf(SearchActivity::class.java.name), started.mapNotNull { it.component?.className }.filter { "search" in it })
    }
}
