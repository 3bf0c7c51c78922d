/*
 * Adds comment records to `server.comments` through `comment()` before opening CommentActivity for
 * book 101. The tests then act on rows found by `row()`, which lays the RecyclerView out itself,
 * and wait on server's recorded state or the adapter's data. One test reaches the list from the
 * book detail's "View all comments" entry by launching the intent that the detail recorded.
 */
package net.lorrefen.foxnovel.app.comment

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.bookdetail.BookDetailFragment
import net.lorrefen.foxnovel.app.bookdetail.CommentDialogFragment
import net.lorrefen.foxnovel.app.bookdetail.ReportBookDialogFragment
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The comment list of a book against the backend stand-in: listing, sorting, liking, reporting and deleting a comment, and posting one. */
@RunWith(RobolectricTestRunner::class)
class CommentActivityTest : SignedInTest() {
    /**
     * Builds one comment record for book 101 in the shape the server stores. `id` tells comments
     * apart, `userId` decides whose comment it is, and `likes` sets its like count.
     */
    private fun comment(id: Int, userId: Int, content: String, likes: Int = 0) = mutableMapOf<String, Any?>("comment_id" to id, "book_id" to 101,
        "chapter_id" to 0, "paragraph_id" to 0, "user_id" to userId, "user_nick" to "Ann", "user_avatar" to "", "content" to content,
        "like_num" to likes, "reply_id" to 0, "create_time" to 1_700_000_000L)

    /**
     * Finds the screen's one CommentFragment, and single() fails if there is none or more than
     * one. It does not wait for comments to load.
     */
    private fun open(): CommentFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommentActivity::class.java).putExtra("book_id", "101")
        val activity = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<CommentFragment>().single()
    }

    /**
     * The comment texts in the order the adapter holds them, used to check sorting.
     */
    private fun CommentFragment.contents() = commentAdapter.data.map { it.content }

    /** The laid-out row showing [content] (the list is laid out as a screen shows it). */
    private fun CommentFragment.row(content: String): View {
        // Lays the list out at 1080 × 1920 on every try so rows are bound, then keeps the attached
        // child whose content text equals `content`.
        lateinit var row: View
        waitUntil("the row of $content") {
            val list = binding.commentListRv.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.comment_item_content)?.text?.toString() == content }?.also { row = it } != null
        }
        return row
    }

    @Test
    fun bookDetailsAllCommentsEntryListsRowsWithOnlyTheirOwnTexts() {
        server.comments.add(comment(1, 9, "Loved the fox"))
        val detailIntent = Intent(ApplicationProvider.getApplicationContext(), BookDetailActivity::class.java).putExtra("book_id", "101")
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, detailIntent).setup().get()
        val entry = detail.findViewById<TextView>(R.id.detail_comment_item_edit)
        // The book's info has to be loaded before the entry is tapped.
        waitUntil("the book") { (detail.supportFragmentManager.findFragmentByTag("BookDetailFragment") as BookDetailFragment).bookInfo != null }
        assertEquals("View all comments", entry.text.toString())
        entry.performClick()
        val intent = shadowOf(detail).nextStartedActivity
        // Starts CommentActivity from the intent the detail screen recorded, so its extras are
        // exactly the ones the detail set.
        val fragment = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<CommentFragment>().single()
        assertEquals(listOf("Latest", "Most liked"), listOf(fragment.binding.commentSortLatest.text.toString(), fragment.binding.commentSortLiked.text.toString()))
        val row = fragment.row("Loved the fox")
        // A row in the full list shows only its own text. isShown is false for both the title view
        // and the empty view.
        assertEquals(listOf(false, false), listOf(R.id.comment_item_title, R.id.comment_item_empty).map { row.findViewById<View>(it).isShown })
    }

    @Test
    fun likedSortsByLikesAndLatestByTime() {
        server.comments.add(comment(1, 9, "Old favourite", likes = 5))
        server.comments.add(comment(2, 9, "Fresh take"))
        val fragment = open()
        // With no sort tapped, the comment with 5 likes comes before the one with 0.
        waitUntil("the most liked first") { fragment.contents() == listOf("Old favourite", "Fresh take") }
        fragment.binding.commentSortLatest.performClick()
        // After choosing Latest, comment 2 ("Fresh take") comes first.
        waitUntil("the newest first") { fragment.contents() == listOf("Fresh take", "Old favourite") }
    }

    @Test
    fun likeReachesTheBackendAndMarksTheRow() {
        server.comments.add(comment(1, 9, "Loved the fox"))
        val fragment = open()
        fragment.row("Loved the fox").findViewById<View>(R.id.comment_item_like_num).performClick()
        // The server gains comment 1 in likedComments and raises its like_num from 0 to 1.
        waitUntil("the like") { 1 in server.user.likedComments && server.comments[0]["like_num"] == 1 }
        // The row is looked up again because the list may rebind it after the like.
        waitUntil("the row's count") { fragment.row("Loved the fox").findViewById<TextView>(R.id.comment_item_like_num).text.toString() == "1" }
    }

    @Test
    fun reportSendsTheReasonForTheComment() {
        server.comments.add(comment(1, 9, "Spoilers everywhere"))
        val fragment = open()
        fragment.row("Spoilers everywhere").findViewById<View>(R.id.iv_more_action).performClick()
        // Comment 1 belongs to user 9, not the reader, and popSingleLayout is the menu that offers
        // report.
        fragment.popSingleLayout.findViewById<View>(R.id.ll_report).performClick()
        lateinit var report: ReportBookDialogFragment
        // The report dialog is added as a child fragment after the tap, so the test polls for it.
        waitUntil("the report dialog") { fragment.childFragmentManager.fragments.filterIsInstance<ReportBookDialogFragment>().firstOrNull()?.also { report = it } != null }
        // Book_report_type4 is the reason sent as 100, as the expected report line shows.
        report.mBinding.typeGroup.check(R.id.book_report_type4)
        report.mBinding.reportButton.performClick()
        // The comment's id goes as the complaint's chapter_id (ReportCommentDataRepository), the reason after it.
        waitUntil("the report") { "v1/chapter.complaint chapter_id=1,comment_id=100" in server.user.reports }
    }

    @Test
    fun deleteRemovesTheReadersOwnComment() {
        server.comments.add(comment(1, server.user.id, "My first thoughts"))
        val fragment = open()
        fragment.row("My first thoughts").findViewById<View>(R.id.iv_more_action).performClick()
        // For the reader's own comment the menu is popMoreLayout, which holds the delete entry.
        fragment.popMoreLayout.findViewById<View>(R.id.ll_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete).performClick()
        // The comment must be gone both from the server and from the adapter's data.
        waitUntil("the comment deleted") { server.comments.isEmpty() && fragment.contents().isEmpty() }
    }

    @Test
    fun aRatedCommentIsPostedAndAnEmptyOneIsNot() {
        val fragment = open()
        fragment.binding.addComment.performClick()
        lateinit var dialog: CommentDialogFragment
        // The test waits until the dialog is resumed so its binding is ready.
        waitUntil("the comment dialog") { (fragment.childFragmentManager.findFragmentByTag("CommentDialogFragment") as CommentDialogFragment?)?.also { dialog = it }?.isResumed == true }
        dialog.mBinding.submitText.performClick()
        // Submitting with no text shows the message_comment_input tip, and nothing is posted.
        waitUntil("the empty comment's tip") { ShadowToast.getTextOfLatestToast() == fragment.getString(R.string.message_comment_input) }
        assertEquals(0, server.comments.size)

        // Gives the star view a 500 × 100 size so a touch position maps onto it.
        val stars = dialog.mBinding.scoreView.starView.apply { layout(0, 0, 500, 100) }
        // A lift at x 350 of the 500-wide star view is expected to give the score 4 that is
        // checked below.
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 350f, 50f, 0))
        dialog.mBinding.inputField.setText("A wonderful fox story")
        Thread.sleep(400) // rating and writing take longer than the submit button's 400 ms double-tap guard
        dialog.mBinding.submitText.performClick()
        waitUntil("the comment posted") { server.comments.singleOrNull()?.get("content") == "A wonderful fox story" }
        // The rating is stored per book, so book 101 maps to 4.
        assertEquals(4, server.user.scores[101])
    }
}
