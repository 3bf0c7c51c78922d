package net.lorrefen.foxnovel.app.comment

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The comment list of a book: the backend's comments for it are listed. */
@RunWith(RobolectricTestRunner::class)
class CommentActivityTest : SignedInTest() {
    @Test
    fun theBooksCommentsAreListed() {
        server.comments.add(mutableMapOf("comment_id" to 1, "book_id" to 101, "chapter_id" to 0, "paragraph_id" to 0, "user_id" to 9,
            "user_nick" to "Ann", "user_avatar" to "", "content" to "Loved the fox", "like_num" to 0, "reply_id" to 0, "create_time" to 1_700_000_000L))
        val intent = Intent(ApplicationProvider.getApplicationContext(), CommentActivity::class.java).putExtra("book_id", "101")
        val activity = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.comment_list_rv).adapter as CommentListAdapter
        waitUntil("the comment") { list.data.map { it.content } == listOf("Loved the fox") }
    }
}
