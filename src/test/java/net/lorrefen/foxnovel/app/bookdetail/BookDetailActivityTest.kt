/*
 * Drives the book detail screen under Robolectric by starting BookDetailActivity with a book_id
 * extra and idling the main looper until the fragment's views fill. Each test then taps a view and
 * checks the next started activity, a child dialog fragment, or what `server` recorded. The
 * helpers `open`, `giftDialog` and `commentRow` return only after a condition holds, so tests call
 * them before asserting. The gift tests count from the reader's 300 coins, which `giftDialog`
 * waits for. The comment tests add to `server.comments` before `open()`, so the comment exists
 * when the screen first loads.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.time.Duration
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.gift.RewardDialog
import net.lorrefen.foxnovel.app.payment.PayActivity
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.rxErrorsDuring
import net.lorrefen.foxnovel.app.waitUntil
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The book detail screen against the backend stand-in: the book and reading it, sharing it, and sending a gift (or topping up for it), liking a comment and deleting one's own, as a signed-in reader. */
@RunWith(RobolectricTestRunner::class)
class BookDetailActivityTest : SignedInTest() {
    /**
     * Builds and sets up the activity for `bookId` ("101" by default) and finds its fragment by
     * tag. Because `until` gives up silently, a book that never loads returns the fragment anyway,
     * and the failure shows in the caller's assertions.
     */
    private fun open(bookId: String = "101"): BookDetailFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookDetailActivity::class.java).putExtra("book_id", bookId)
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("BookDetailFragment") as BookDetailFragment
        // A non-empty title is the sign that the book's data has reached the views.
        until { fragment.binding!!.title.text.isNotEmpty() }
        return fragment
    }

    /**
     * Polls `done` up to 50 times. Each round advances the main looper's clock by 100 ms, and if
     * `done` is still false it sleeps 50 ms of real time so background threads can deliver. After
     * the 50th try it returns without failing, which is about 5 s of looper time and 2.5 s of real
     * sleep.
     */
    private fun until(done: () -> Boolean) {
        for (i in 0 until 50) {
            // idleFor runs the main-looper tasks due within the next 100 ms of Robolectric's
            // clock, including results posted from background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun showsTheBookAndReadOpensTheReader() {
        val fragment = open()
        assertEquals("The Fox of Ember Hill", fragment.binding!!.title.text.toString())
        assertEquals("Fantasy", fragment.binding!!.category.text.toString())
        // nextStartedActivity pops the intent the click recorded, so the assertions after it
        // inspect exactly what the read button launched.
        fragment.binding!!.bookDetailRead.performClick()
        val next = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, next.component!!.className)
        // The id goes through unchanged as the string extra that `open` passed in.
        assertEquals("101", next.getStringExtra("book_id"))
    }

    @Test
    fun shareOpensTheShareSheetWithTheBooksLink() {
        val fragment = open()
        // Fires the menu item as if it had been chosen, so the toolbar needs no real menu
        // rendering.
        fragment.binding!!.toolbar.menu.performIdentifierAction(R.id.book_detail_share, 0)
        // The share dialog is added after the tap has been handled, not within it, so the test
        // polls until the child fragment appears.
        until { fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment") != null }
        val share = fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment")!!
        // The expected link is server's base url followed by share/<book id>/0, which for book 101
        // ends in "share/101/0".
        assertEquals("${server.url}share/101/0", share.requireArguments().getString("link"))
    }

    /**
     * Opens the gift dialog and returns it once it shows the reader's balance. The later taps
     * depend on a loaded balance to pick between sending and topping up.
     */
    private fun giftDialog(fragment: BookDetailFragment): RewardDialog {
        fragment.binding!!.bookDetailSendGift.performClick()
        // idle() runs the pending main-looper work, including the commit of the dialog's show, so
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle()
        val gift = fragment.childFragmentManager.findFragmentByTag("RewardDialog") as RewardDialog
        // The screen got "101" as a string, but the dialog is handed the book id as the Int 101.
        assertEquals(101, gift.requireArguments().getInt("book_id"))
        waitUntil("the reader's coins") { gift.coinBalance == 300 }
        return gift
    }

    @Test
    fun sendGiftPaysTheGiftFromTheReadersCoins() {
        val gift = giftDialog(open())
        assertEquals("Send gift", gift.mBinding.dialogRewardCommit.text.toString())
        gift.mBinding.dialogRewardCommit.performClick()
        // The balance goes from 300 to 250, and singleOrNull requires exactly one cost entry for
        // book 101, so a double charge fails the wait.
        waitUntil("the gift paid") { server.user.coins == 250 && server.user.costs.singleOrNull()?.get("book_id") == 101 }
        waitUntil("the dialog closed") { !gift.isAdded }
    }

    @Test
    fun aGiftBeyondTheCoinsLeadsToTopUp() {
        val fragment = open()
        val gift = giftDialog(fragment)
        // measure(0, 0) and layout(0, 0, 1080, 1920) make the RecyclerView bind its rows. Without
        // a layout, findViewHolderForAdapterPosition(7) would return null.
        val grid = gift.mBinding.rewardRecyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Picks the eighth gift. The button switching to "Get coins" shows it costs more than the
        // 300 coins held.
        grid.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<android.view.View>(R.id.item_reward_view).performClick()
        assertEquals("Get coins", gift.mBinding.dialogRewardCommit.text.toString())
        gift.mBinding.dialogRewardCommit.performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)
        // Opening PayActivity spends nothing, so the server balance stays at 300.
        assertEquals(300, server.user.coins)
    }

    /** A gift the backend refuses (the coins were spent elsewhere meanwhile) leaves the send button usable for another try. */
    @Test
    fun aRefusedGiftCanBeSentAgain() {
        val gift = giftDialog(open())
        // The dialog has already read 300 coins, so the tap still sends the gift while the server
        // now holds none and refuses it.
        server.user.coins = 0
        gift.mBinding.dialogRewardCommit.performClick()
        waitUntil("the send button usable again") { gift.mBinding.dialogRewardCommit.isEnabled }
        assertEquals(0, server.user.coins)
    }

    /** Tapping a description of eight lines, folded to five, shows all eight. */
    @Test
    fun tappingTheDescriptionShowsAllItsLines() {
        val desc = open().binding!!.desc
        // The eight-line text is set after the book has loaded, so the test controls how many
        // lines there are.
        desc.text = (1..8).joinToString("\n") { "Line $it" }
        desc.performClick()
        // An exact width of 1000 with an unspecified height lets the view take whatever height its
        // current line limit allows.
        desc.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // getLineTop(8) is the bottom of the eighth line. The height matches it plus the padding
        // only when all eight lines show, and folded to five it would stop at getLineTop(5).
        assertEquals(desc.layout.getLineTop(8) + desc.compoundPaddingTop + desc.compoundPaddingBottom, desc.measuredHeight)
    }

    /** A book the backend doesn't have (an old link) opens its screen with each failed load handled, none thrown. */
    @Test
    fun aBookTheBackendLacksThrowsNothing() {
        // `thrown` holds the Throwables that rxErrorsDuring returns for the block. Book "999" is
        // an id the server does not have.
        val thrown = rxErrorsDuring {
            val intent = Intent(ApplicationProvider.getApplicationContext(), BookDetailActivity::class.java).putExtra("book_id", "999")
            val activity = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get()
            val fragment = activity.supportFragmentManager.findFragmentByTag("BookDetailFragment") as BookDetailFragment
            // isInitialized on the lateinit viewModel turns true once the fragment has assigned
            // it.
            waitUntil("the book's load ended") { fragment.viewModel.isInitialized }
            Thread.sleep(500) // the failure goes on from the load's thread
        }
        // Only OnErrorNotImplementedException counts, the kind RxJava raises for an error that
        // reaches a subscriber with no error callback. Other reported errors pass.
        assertEquals(emptyList<Throwable>(), thrown.filterIsInstance<OnErrorNotImplementedException>())
    }

    /**
     * Builds a comment record of comment 1 on book 101. Passing `server.user.id` as `userId` makes
     * it the reader's own comment, which is what the delete test needs.
     */
    private fun comment(userId: Int, content: String) = mutableMapOf<String, Any?>("comment_id" to 1, "book_id" to 101, "chapter_id" to 0,
        "paragraph_id" to 0, "user_id" to userId, "user_nick" to "Ann", "user_avatar" to "", "content" to content, "like_num" to 0,
        "reply_id" to 0, "create_time" to 1_700_000_000L)

    /** The laid-out comment row of the details list showing [content]. */
    private fun BookDetailFragment.commentRow(content: String): View {
        // Lays the list out again on each try so its rows get created, then scans the attached
        // children for the row whose content text equals `content`. It returns that row once the
        // wait succeeds.
        lateinit var row: View
        waitUntil("the row of $content") {
            val list = binding!!.list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.comment_item_content)?.text?.toString() == content }?.also { row = it } != null
        }
        return row
    }

    /** The details list lays out its comment rows in the screen itself (it had no height once, and no row was ever laid out). */
    @Test
    fun commentsShowAsRowsBelowTheDetails() {
        server.comments.add(comment(9, "Loved the fox"))
        val binding = open().binding!!
        // A height above zero proves the row was laid out inside the screen, not merely bound.
        waitUntil("the comment's row on the screen") { binding.list.findText("Loved the fox")?.let { it.height > 0 } == true }
    }

    @Test
    fun aCommentIsLikedFromTheDetails() {
        server.comments.add(comment(9, "Loved the fox"))
        val fragment = open()
        // Comment 1 is not the reader's, and the like count view acts as its like button.
        fragment.commentRow("Loved the fox").findViewById<View>(R.id.comment_item_like_num).performClick()
        // The server records liked comment ids per user, so comment 1 showing up there means the
        // like reached it.
        waitUntil("the like") { 1 in server.user.likedComments }
    }

    @Test
    fun theReadersOwnCommentIsDeletedFromTheDetails() {
        server.comments.add(comment(server.user.id, "My first thoughts"))
        val fragment = open()
        // The more-action button opens popLayoutMore, whose delete entry leads to a confirmation
        // dialog. Its delete button is what sends the request.
        fragment.commentRow("My first thoughts").findViewById<View>(R.id.iv_more_action).performClick()
        fragment.popLayoutMore.findViewById<View>(R.id.ll_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete).performClick()
        waitUntil("the comment deleted") { server.comments.isEmpty() }
    }
}
