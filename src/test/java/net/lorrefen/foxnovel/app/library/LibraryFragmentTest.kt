package net.lorrefen.foxnovel.app.library

import android.content.Intent
import android.os.Looper
import android.view.View
import group.deny.english.injection.RepositoryProvider
import group.deny.app.data.job.JobDispatcher
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.history.HistoryActivity
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.touchRow
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The shelf tab: the shelf, open, edit mode and delete, dislike, the more pop's history and clear marks, a recommendation added once, and the empty shelf's way to the store. */
@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest : SignedInTest() {
    private var opened: org.robolectric.android.controller.ActivityController<MainActivity>? = null
    private val main: MainActivity get() = opened!!.get()

    private fun shelf(): LibraryFragment {
        opened = Robolectric.buildActivity(MainActivity::class.java).setup()
        return main.tabs[0] as LibraryFragment
    }

    /** The main screen this test opened is destroyed after it: its shelf would go on syncing (and answering sign-ins) in later tests. */
    @After
    fun closeMain() { opened?.let { runCatching { it.pause().stop().destroy() } } }

    /** The shelf's sync jobs (JobDispatcher) run on after their screen: a test waits for them, so none sees another's. */
    @After
    fun shelfJobsEnd() = waitUntil("the shelf jobs to end") { synchronized(JobDispatcher.runningTags) { JobDispatcher.runningTags.none { it.startsWith("bookshelf") } } }

    /** The app's database outlives a test: each starts and ends with an empty local shelf and no queued shelf operations (a pull would send them). */
    @Before @After
    fun emptyTheShelf() {
        shelfJobsEnd()
        shelfIds().forEach(RepositoryProvider.bookStore::removeFromLibrary)
        shelfOps().firstOrNull()?.let { RepositoryProvider.bookStore.deleteShelfOp(it.id.toInt()) }
    }

    private fun shelfOps() = Single.fromCallable { RepositoryProvider.bookStore.getShelfOperations() }.subscribeOn(Schedulers.io()).blockingGet()

    private fun shelfIds(): List<Int> = RepositoryProvider.bookStore.getBookLibrary().blockingFirst().map { it.book.id }

    /** Touches the shelf row showing [name] (held [hold] ms: a long press). */
    private fun LibraryFragment.touch(name: String, hold: Long = 0) = binding!!.shelfListView.touchRow(name, hold)

    /** The shelf showing book 101, stored (with its first chapter read, if [read]) and on the cloud shelf (the others disliked). */
    private fun shelfWithTheFox(read: Boolean = false): LibraryFragment {
        // On the cloud shelf first: a shelf sync that an earlier screen set off may run at any time after the book is stored.
        server.user.shelf[101] = 1L
        server.user.unliked += listOf(102, 103)
        RepositoryProvider.bookStore.getBookBatchShelf(intArrayOf(101), true).blockingGet()
        if (read) Completable.fromAction { RepositoryProvider.bookStore.saveChapterProgress(101, 10101) }.subscribeOn(Schedulers.io()).blockingAwait()
        val fragment = shelf()
        // On the shelf list itself: the free chapters above it name the shelf's books too.
        waitUntil("the shelf book") { fragment.binding!!.shelfListView.findText("The Fox of Ember Hill") != null }
        return fragment
    }

    @Test
    fun shelfBookShowsAndATapOpensTheReader() {
        val fragment = shelfWithTheFox()
        fragment.touch("The Fox of Ember Hill")
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("book_id"))
    }

    @Test
    fun theCloudShelfIsPulledOntoTheShelf() {
        server.user.shelf[103] = 1L
        server.user.unliked += listOf(101, 102)
        shelf()
        waitUntil("the cloud shelf's book") { main.window.decorView.findText("The Clockwork Heir") != null }
        assertEquals(listOf(103), shelfIds())
    }

    @Test
    fun aRemovalQueuedBeforeThePullLeavesTheCloudShelf() {
        server.user.shelf += mapOf(101 to 1L, 103 to 1L)
        server.user.unliked += 102
        RepositoryProvider.bookStore.removeFromLibrary(101)
        shelf()
        waitUntil("the removal sent with the pull and the rest of the cloud shelf shown") {
            101 !in server.user.shelf && main.window.decorView.findText("The Clockwork Heir") != null && shelfOps().isEmpty()
        }
        assertEquals(listOf(103), shelfIds())
    }

    /** The shelf showing book 101, read, with a newer chapter on the backend than the read (the others disliked). */
    private fun shelfWithAnUpdate(): LibraryFragment {
        server.published[101] = System.currentTimeMillis() / 1000 + 60
        return shelfWithTheFox(read = true)
    }

    @Test
    fun aBookWithANewerChapterShowsItsUpdateMark() {
        val list = shelfWithAnUpdate().binding!!.shelfListView
        val row = (0 until list.childCount).map(list::getChildAt).single { it.findText("The Fox of Ember Hill") != null }
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_updated_logo).visibility)
    }

    @Test
    fun theShelfTabCountsItsUpdatedBooks() {
        shelfWithAnUpdate()
        waitUntil("the shelf tab's badge") { main.mBinding.bottomNavigation.getBadge(main.navItemIds[0])?.isVisible == true }
        assertEquals("1", main.mBinding.bottomNavigation.getBadge(main.navItemIds[0])!!.text)
    }

    @Test
    fun theMorePopOpensTheHistoryAndClearsTheUpdateMarks() {
        shelfWithAnUpdate()
        val root = main.window.decorView
        /** The more pop's entry [item], the pop open. */
        fun pop(item: Int): View {
            root.findViewById<View>(R.id.action_more).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return root.findViewById(item)
        }
        pop(R.id.to_history).performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val clearMarks = pop(R.id.remove_mark_parent)
        assertEquals(View.VISIBLE, clearMarks.visibility)
        clearMarks.performClick()
        waitUntil("the marks cleared") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.library_remove_mark_success) }
        val list = (main.tabs[0] as LibraryFragment).binding!!.shelfListView
        waitUntil("the mark and the tab's badge gone") {
            list.findViewById<View>(R.id.iv_updated_logo).visibility == View.GONE &&
                main.mBinding.bottomNavigation.getBadge(main.navItemIds[0])?.isVisible != true
        }
    }

    @Test
    fun aRecommendationAddedFromItsDetailShowsOnceOnTheShelf() {
        val fragment = shelf()
        waitUntil("the recommendations") { main.window.decorView.findText("Salt and Starlight") != null }
        val intent = Intent(main, BookDetailActivity::class.java).putExtra("book_id", "102")
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup()
        detail.get().findViewById<View>(R.id.book_detail_add).performClick()
        waitUntil("the book on the shelf") { fragment.adapter.data.any { it.bookId == 102 && it.tId != -1 } }
        assertEquals(1, fragment.adapter.data.count { it.bookId == 102 })
        detail.pause().stop().destroy()
    }

    @Test
    fun editModeSelectsABookAndDeleteRemovesIt() {
        val fragment = shelfWithTheFox()
        val root = main.window.decorView
        root.findViewById<View>(R.id.action_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<View>(R.id.edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, fragment.binding!!.selectGroupLayout.visibility)
        fragment.touch("The Fox of Ember Hill")
        assertEquals(setOf(101), fragment.adapter.selectedIds.toSet())
        fragment.binding!!.shelfDeleteView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("welfare_dialog") as DeleteDialogFragment
        dialog.binding!!.deleteButton.performClick()
        waitUntil("the book gone, edit mode left and the removal pushed to the cloud") {
            shelfIds().isEmpty() && fragment.binding!!.selectGroupLayout.visibility == View.GONE && 101 !in server.user.shelf &&
                shelfOps().isEmpty()
        }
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
