/*
 * Checks the exclusive channel two ways. The first goes through MainActivity's UI: choosing a
 * channel tab must show a feed, and tapping its book starts ReaderActivity with that book's id.
 * The second calls ExclusiveViewModel directly, with tag searches answered by a local HttpServer
 * bound to the app's backend port. That server replaces the shared one for the run and is stopped
 * in finally, so the port is released.
 */
package net.lorrefen.foxnovel.app.exclusive

import app.feedback.data.SearchBook
import app.state.SuccessState
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import net.lorrefen.foxnovel.AppBackend
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The exclusive channel: switching to a channel tab of the store shows that channel's feed from the backend; a book opens the reader. */
@RunWith(RobolectricTestRunner::class)
class ExclusiveFragmentTest : SignedInTest() {
    @Test
    fun channelFeedShowsAndABookOpensTheReader() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.bottomNavigation.selectedItemId = R.id.navigation_discover
        val tabs = main.findViewById<android.view.View>(R.id.main_type_tab)
        waitUntil("the channel tabs") { tabs.findText("Mystery") != null }
        tabs.clickText("Mystery")
        // tabs[1] is the discover fragment selected by the bottom navigation above, and the
        // channel pages are its child fragments.
        val discover = main.tabs[1]
        // A lambda rather than a value, so each call looks the page up again by tag f3; the page
        // appears only after the tab switch.
        val page = { (discover.childFragmentManager.findFragmentByTag("f3") as? ExclusiveFragment)?.view }
        waitUntil("the channel's feed") { page()?.findText("The Fox of Ember Hill") != null }
        page()!!.clickText("The Fox of Ember Hill")
        // Drains every queued started intent, so the check sees all started activities, not just
        // the first. Only ReaderActivity intents are kept, and their book_id extras are compared.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(listOf("101"), started.filter { it.component?.className == ReaderActivity::class.java.name }.map { it.getStringExtra("book_id") })
    }

    /** Two tag links with one keyword and different sections each list their own section's books, not the first one's. */
    @Test
    fun tagLinksOfOneKeywordListTheirOwnSectionsBooks() {
        server.close() // a backend whose search answers by section
        val names = mapOf("1" to "The Fox of Ember Hill", "2" to "Salt and Starlight")
        // Binds to the same address and port the app calls, which is free only because the shared
        // server was closed above.
        val sections = HttpServer.create(InetSocketAddress("127.0.0.1", AppBackend.port()), 0).apply {
            createContext("/") { ex -> ex.use {
                // Pulls the section out of the raw query; for example, keyword=Fox&section=2 gives
                // "2". With no section, names[null] is null and the template writes the text null
                // as the name.
                val section = Regex("section=(\\d+)").find(it.requestURI.rawQuery.orEmpty())?.groupValues?.get(1)
                val body = "{\"data\":[{\"book_id\":1,\"name\":\"${names[section]}\"}],\"total\":1,\"next_page\":-1}".toByteArray()
                // Only /v1/search answers. Other paths get 404 with length -1, meaning no body.
                // The 200 reply's declared length equals the bytes written.
                if (it.requestURI.path != "/v1/search") it.sendResponseHeaders(404, -1) else { it.sendResponseHeaders(200, body.size.toLong()); it.responseBody.write(body) }
            } }
            start()
        }
        try {
            // Built straight from its factory with argument "1", with no fragment or view
            // involved.
            val viewModel = ExclusiveViewModelFactory("1").create(ExclusiveViewModel::class.java)
            var shown: List<String>? = null
            // Only SuccessState emissions update shown, so it holds the latest successful list of
            // names and ignores loading and error states.
            viewModel.tagBooksSubject.subscribe { if (it.state == SuccessState) shown = it.data!!.map { book -> (book as SearchBook).name } }
            viewModel.requestTagBooksResult("foxnovelapp://app?keyword=Fox&section=1")
            waitUntil("section 1's books") { shown == listOf("The Fox of Ember Hill") }
            viewModel.requestTagBooksResult("foxnovelapp://app?keyword=Fox&section=2")
            // The wait needs the second section's name, so a list reused from the first request
            // would never satisfy it.
            waitUntil("section 2's books") { shown == listOf("Salt and Starlight") }
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            sections.stop(0)
        }
    }
}
