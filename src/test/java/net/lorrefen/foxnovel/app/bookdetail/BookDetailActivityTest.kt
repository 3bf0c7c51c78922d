package net.lorrefen.foxnovel.app.bookdetail

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The book detail screen against the backend stand-in: the book and reading it, sharing it, and the gift dialog for a signed-in reader. */
@RunWith(RobolectricTestRunner::class)
class BookDetailActivityTest : SignedInTest() {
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
    fun shareOpensTheShareSheetWithTheBooksLink() {
        val fragment = open()
        fragment.binding!!.toolbar.menu.performIdentifierAction(R.id.book_detail_share, 0)
        until { fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment") != null }
        val share = fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment")!!
        assertEquals("${server.url}share/101/0", share.requireArguments().getString("link"))
    }

    @Test
    fun sendGiftOpensTheGiftDialogForTheBook() {
        val fragment = open()
        fragment.binding!!.bookDetailSendGift.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val gift = fragment.childFragmentManager.findFragmentByTag("RewardDialog")!!
        assertEquals(101, gift.requireArguments().getInt("book_id"))
    }
}
