package net.lorrefen.foxnovel.app.library

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import group.deny.english.injection.RepositoryProvider
import java.time.Duration
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shelf tab: the shelf, open, dislike, and the empty shelf's way to the store. */
@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest : SignedInTest() {
    private lateinit var main: MainActivity

    private fun shelf(): LibraryFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main.tabs[0] as LibraryFragment
    }

    /** The app's database outlives a test: each starts with an empty local shelf. */
    @Before
    fun emptyTheShelf() = shelfIds().forEach(RepositoryProvider.bookStore::removeFromLibrary)

    private fun shelfIds(): List<Int> = RepositoryProvider.bookStore.getBookLibrary().blockingFirst().map { it.book.id }

    /** Touches the shelf row showing [name] as a finger would (held [hold] ms: a long press); the list's touch listeners see it. */
    private fun LibraryFragment.touch(name: String, hold: Long = 0) {
        val list = binding!!.shelfListView
        fun rows() = (0 until list.childCount).map(list::getChildAt)
        waitUntil("the shelf row '$name'") { rows().any { it.findText(name) != null } }
        val row = rows().first { it.findText(name) != null }
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold + 10))
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shelfBookShowsAndATapOpensTheReader() {
        RepositoryProvider.bookStore.getBookBatchShelf(intArrayOf(101), true).blockingGet()
        server.user.shelf[101] = 1L
        server.user.unliked += listOf(102, 103)
        val fragment = shelf()
        waitUntil("the shelf book") { main.window.decorView.findText("The Fox of Ember Hill") != null }
        fragment.touch("The Fox of Ember Hill")
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("book_id"))
    }

    @Test
    fun dislikingARecommendationTellsTheServerAndDropsIt() {
        val fragment = shelf()
        waitUntil("the recommendations") { main.window.decorView.findText("Salt and Starlight") != null }
        fragment.touch("Salt and Starlight", hold = 1000)
        main.window.decorView.findViewById<View>(R.id.unlike).performClick()
        waitUntil("the dislike sent") { 102 in server.user.unliked }
        assertEquals(listOf(101, 103), fragment.adapter.data.map { it.bookId }.sorted())
    }

    @Test
    fun emptyShelfTipOpensTheStoreTab() {
        server.user.unliked += listOf(101, 102, 103)
        shelf()
        waitUntil("the empty shelf") { main.findViewById<View>(R.id.library_tips)?.isShown == true }
        main.findViewById<View>(R.id.library_tips).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_discover, main.mBinding.bottomNavigation.selectedItemId)
    }
}
