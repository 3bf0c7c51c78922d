/*
 * Opens the comment screen for the shown book and starts it for a result under request code 1001.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.content.Intent
import net.lorrefen.foxnovel.app.comment.CommentActivity

internal class CommentEditAction(
    private val fragment: BookDetailFragment
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // A tap does nothing while bookInfo is still null.
        fragment.bookInfo?.let {
            val activity = fragment.requireActivity()
            val intent = Intent(activity, CommentActivity::class.java)
            intent.putExtra("book_id", it.id.toString())
            activity.startActivityForResult(intent, 1001)
        }
    }
}
