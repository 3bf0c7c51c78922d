/*
 * Exercises the search screen against the server. The hint fragment shows hot keywords,
 * recommended books and the history, and a non-blank query adds a SearchResultFragment whose rows
 * open book details. Each test builds a fresh SearchActivity. The history test depends on a
 * keyword searched in one activity still being listed when a second one starts. The offline test
 * empties the cached hot words and closes the server, then expects no errors to reach RxJava's
 * handler.
 */
package net.lorrefen.foxnovel.app.search

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.rxErrorsDuring
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.DisplayUtils

/** Search: the hot keywords and recommended books show; a keyword brings the backend's matching books and joins the history; a result opens its book; a blank query opens no results. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : SignedInTest() {
    @Test
    fun hotWordsAndKeywordResultsShowAndBlankQueryIsIgnored() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val hints = activity.supportFragmentManager.findFragmentByTag("SearchHintFragment")!!
        waitUntil("the hot keywords") { hints.view?.findText("Salt and Starlight") != null }
        waitUntil("the recommended books") { hints.view?.findText("Recommended") != null }
        val field = activity.findViewById<EditText>(R.id.search_view)
        // A query of only spaces counts as blank, so pressing search must add no result fragment.
        field.setText("   ")
        activity.findViewById<android.view.View>(R.id.search_view_search).performClick()
        // Idling runs any fragment transaction the click posted, so the null check cannot pass
        // just because that transaction had not run yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("SearchResultFragment"))

        field.setText("salt")
        activity.findViewById<android.view.View>(R.id.search_view_search).performClick()
        // This is a lambda because the result fragment and its view exist only after the click, so
        // they are looked up again on each poll.
        val results = { activity.supportFragmentManager.findFragmentByTag("SearchResultFragment")?.view }
        waitUntil("the results") { results()?.findText("Salt and Starlight") != null }
        // The lowercase query must find Salt and Starlight but not The Fox of Ember Hill, whose
        // title lacks the word.
        assertNull(results()!!.findText("The Fox of Ember Hill"))
    }

    /** The recommended books' grid keeps its 16 dp edges once: the start left of the first column, the end right of the last. */
    @Test
    fun recommendedGridTakesEachEdgeOnce() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentByTag("SearchHintFragment")!!.requireView().findViewById<RecyclerView>(R.id.search_hint_recommend_list)
        waitUntil("a row of recommended books") { list.childCount >= 3 }
        // The first child is the leftmost column and the third the rightmost, so these checks
        // assume three columns. Each outer edge is 16 dp in pixels, truncated to an int.
        assertEquals(DisplayUtils.dp(16f).toInt(), list.layoutManager!!.getLeftDecorationWidth(list.getChildAt(0)))
        assertEquals(DisplayUtils.dp(16f).toInt(), list.layoutManager!!.getRightDecorationWidth(list.getChildAt(2)))
    }

    /** Offline, the hot keywords' refresh fails with nothing thrown to the app (with no handler set, that closes it). */
    @Test
    fun offlineHotWordsRefreshThrowsNothing() {
        val thrown = rxErrorsDuring {
            // The cache is emptied before the server closes, so the screen starts with no words
            // and its request meets a closed backend.
            RepositoryProvider.store.cache.run { putString("hot_words:${getSection()}", "") } // no kept words: the screen asks for them
            server.close()
            Robolectric.buildActivity(SearchActivity::class.java).setup()
            // Twenty rounds of idling with 100 ms sleeps, about two seconds, give the failed
            // request time to come back and reach the main looper.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        }
        // Comparing against an empty list makes a failure print every collected throwable.
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun aResultOpensItsBook() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_view).setText("salt")
        activity.findViewById<android.view.View>(R.id.search_view_search).performClick()
        val results = { activity.supportFragmentManager.findFragmentByTag("SearchResultFragment")?.view }
        waitUntil("the results") { results()?.findText("Salt and Starlight") != null }
        results()!!.clickText("Salt and Starlight")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, next.component!!.className)
        // The book id travels as the String 102, the id the server gives Salt and Starlight.
        assertEquals("102", next.getStringExtra("book_id"))
    }

    @Test
    fun searchedKeywordShowsInTheHistoryUntilClearAll() {
        val first = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        first.findViewById<EditText>(R.id.search_view).setText("starlight")
        first.findViewById<android.view.View>(R.id.search_view_search).performClick()
        waitUntil("the results") { first.supportFragmentManager.findFragmentByTag("SearchResultFragment")?.view?.findText("Salt and Starlight") != null }
        // A second activity is built so that its hint fragment loads the history fresh, after the
        // first activity's search has finished.
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val hints = activity.supportFragmentManager.findFragmentByTag("SearchHintFragment")!!
        waitUntil("the history") { hints.view?.findText("starlight") != null }
        activity.findViewById<android.view.View>(R.id.search_history_clear_all).performClick()
        // Clear all must remove the keyword's text from the hint fragment.
        waitUntil("the cleared history") { hints.view?.findText("starlight") == null }
    }
}
