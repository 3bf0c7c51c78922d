package net.lorrefen.foxnovel.app.featured

import com.tencent.mmkv.MMKV
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.search.SearchActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store tab: its first page shows the backend's store books and a book opens the reader; the search box opens search. */
@RunWith(RobolectricTestRunner::class)
class DiscoverFragmentTest : SignedInTest() {
    private fun storeTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.bottomNavigation.selectedItemId = R.id.navigation_discover
        return main
    }

    @Test
    fun storePageBookOpensTheReader() {
        // A cold store cache (an earlier test's cached page would answer before the page subscribes), so the page comes from the backend
        MMKV.defaultMMKV().allKeys().filter { "store_recommend_new_type" in it }.forEach(MMKV.defaultMMKV()::removeValueForKey)
        val main = storeTab()
        val page = main.findViewById<android.view.View>(R.id.main_type_pager)
        waitUntil("the store's books") { page.findText("Salt and Starlight") != null }
        page.clickText("Salt and Starlight")
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(listOf("102"), started.filter { it.component?.className == ReaderActivity::class.java.name }.map { it.getStringExtra("book_id") })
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
