package net.lorrefen.foxnovel.app.bookdetail

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.bookdetail.index.BookIndexDialogFragment
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Book detail, signed in: add to library puts the book on the shelf, says so and shows it on its button; the catalogue lists the chapters and a tap reads one. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class BookDetailLibraryCatalogTest : SignedInTest() {
    /** Opens book 101's detail; a second screen if the first never shows the book (the run's first app start can publish it before the screen listens). */
    private fun open(): BookDetailFragment {
        repeat(2) {
            val intent = Intent(ApplicationProvider.getApplicationContext(), BookDetailActivity::class.java).putExtra("book_id", "101")
            val activity = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get()
            val fragment = activity.supportFragmentManager.findFragmentByTag("BookDetailFragment") as BookDetailFragment
            for (i in 0 until 60) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (fragment.binding!!.title.text.toString() == "The Fox of Ember Hill") return fragment
                Thread.sleep(100)
            }
        }
        throw AssertionError("the book never showed")
    }

    /** Book 101 off the shelf: earlier tests may have left it there (the add button then only refreshes it). */
    private fun offTheShelf() = Completable.fromAction { RepositoryProvider.bookStore.removeFromLibrary(101) }.subscribeOn(Schedulers.io()).blockingAwait()

    @Test
    fun addToLibraryPutsTheBookOnTheShelf() {
        offTheShelf()
        val fragment = open()
        val onShelf = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_bookdetail_lib_in)!!.constantState
        fragment.binding!!.bookDetailAdd.performClick()
        waitUntil("the book on the shelf") {
            RepositoryProvider.bookStore.getBookLibrary().blockingFirst().any { it.book.id == 101 }
        }
        waitUntil("the add button showing it") { fragment.binding!!.add.drawable.constantState == onShelf }
        assertEquals(fragment.getString(R.string.added_to_library), ShadowToast.getTextOfLatestToast())
    }

    /** The catalogue opens with nothing thrown (its view model read the book on the main thread, which the database refuses). */
    @Test
    fun catalogueListsTheChaptersAndATapReadsOne() {
        val fragment = open()
        val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        RxJavaPlugins.setErrorHandler { thrown += it }
        lateinit var list: ListView
        try {
            fragment.binding!!.bookDetailIndex.performClick()
            waitUntil("the chapters") {
                val dialog = fragment.childFragmentManager.findFragmentByTag("BookIndexDialogFragment") as BookIndexDialogFragment?
                dialog?.view?.findViewById<ListView>(net.lorrefen.foxnovel.R.id.index_list_list)?.also { list = it }?.adapter?.count == 5
            }
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
        assertEquals(emptyList<Throwable>(), thrown.filter { e -> generateSequence(e) { it.cause }.any { c -> c.stackTrace.any { "bookdetail.index" in it.className } } })
        list.performItemClick(null, 2, 0)
        val next = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        assertEquals("10103", next.getStringExtra("chapter_id"))
    }
}
