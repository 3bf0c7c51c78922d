package net.lorrefen.foxnovel.app.bookdetail

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The book detail screen against the backend stand-in: the book, reading it, its catalogue, sharing it and a gift. */
@RunWith(RobolectricTestRunner::class)
class BookDetailActivityTest {
    companion object {
        @JvmStatic @BeforeClass
        fun port() { System.getProperty("foxnovel.server") ?: System.setProperty("foxnovel.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/") }
    }
    // On the port of the client the app built at its first start (RepositoryProvider keeps it).
    private val server = BackendServer(URI.create(com.elritix.common.network.ApiClient::class.java.getDeclaredField("url")
        .apply { isAccessible = true }.get(group.deny.english.injection.RepositoryProvider.store.network.client) as String).port)

    @After
    fun stop() = server.close()

    private fun open(bookId: String = "101"): BookDetailFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookDetailActivity::class.java).putExtra("book_id", bookId)
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("BookDetailFragment") as BookDetailFragment
        until { fragment.binding!!.title.text.isNotEmpty() }
        return fragment
    }

    private fun until(done: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun showsTheBookAndReadOpensTheReader() {
        val fragment = open()
        assertEquals("The Fox of Ember Hill", fragment.binding!!.title.text.toString())
        fragment.binding!!.bookDetailRead.performClick()
        val next = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("book_id"))
    }

    @Test
    fun catalogueListsTheChaptersAndOpensTheChosenOne() {
        val fragment = open()
        fragment.binding!!.bookDetailIndex.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("BookIndexDialogFragment")!!
        val list = dialog.requireView().findViewById<ListView>(R.id.index_list_list)
        until { list.adapter.count == 5 }
        assertEquals(5, list.adapter.count)
        list.performItemClick(null, 2, 0)
        val next = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        assertEquals("10103", next.getStringExtra("chapter_id"))
    }

    @Test
    fun shareOpensTheShareSheetWithTheBooksLink() {
        val fragment = open()
        fragment.binding!!.toolbar.menu.performIdentifierAction(R.id.book_detail_share, 0)
        until { fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment") != null }
        val share = fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment")!!
        assertEquals("${server.url}share/101/0", share.requireArguments().getString("link"))
    }

    @Test
    fun aGiftWithoutSignInOpensSignIn() {
        val fragment = open()
        fragment.binding!!.bookDetailSendGift.performClick()
        val next = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals("net.lorrefen.foxnovel.app.login.LoginActivity", next.component!!.className)
    }
}
