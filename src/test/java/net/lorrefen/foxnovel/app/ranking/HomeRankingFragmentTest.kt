package net.lorrefen.foxnovel.app.ranking

import android.view.View
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.AppBackend
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.BackendServer

/** The ranking tab: its rank types show beside the books; each type lists the backend's books in its own order; after a failed load, Retry loads them. */
@RunWith(RobolectricTestRunner::class)
class HomeRankingFragmentTest : SignedInTest() {
    @Test
    fun eachRankTypeListsItsBooksInItsOrder() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.bottomNavigation.selectedItemId = R.id.navigation_ranking
        val page = { main.tabs[2].view!! }
        // The first-ranked of the backend's books that the list shows
        fun first() = listOf("The Fox of Ember Hill", "Salt and Starlight", "The Clockwork Heir").mapNotNull { title ->
            page().findText(title)?.let { title to IntArray(2).also(it::getLocationInWindow)[1] }
        }.minByOrNull { it.second }?.first
        // Popular: by readers (Salt and Starlight first); New: by update (The Clockwork Heir first)
        waitUntil("the popular ranking") { page().findText("New") != null && first() == "Salt and Starlight" }
        page().clickText("New")
        waitUntil("the new ranking") { first() == "The Clockwork Heir" }
    }

    /** With the network down the tab shows its error view; back online, its Retry loads the rank types. */
    @Test
    fun retryAfterAFailedLoadShowsTheRankTypes() {
        RepositoryProvider.store.cache.run { putString("${getLanguage()}:rank_tab2:${getSection()}", "") } // no tabs kept by earlier tests
        server.close() // the network drops
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.bottomNavigation.selectedItemId = R.id.navigation_ranking
        val page = { main.tabs[2].view!! }
        waitUntil("the error view") { page().findViewById<View>(R.id.state_error_retry)?.isShown == true }
        val again = BackendServer(AppBackend.port())
        try {
            page().findViewById<View>(R.id.state_error_retry).performClick()
            waitUntil("the rank types") { page().findText("Popular") != null }
        } finally {
            again.close()
        }
    }
}
