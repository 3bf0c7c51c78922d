/*
 * Rebuilds the comment block at the top of the detail list. It drops old items of types 2 and 6,
 * then inserts the comments, or one empty-state item when there are none, at index 0, followed by
 * a section title. Items further down keep their order.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.feedback.data.Comment
import kotlin.jvm.internal.Lambda
import net.lorrefen.foxnovel.R

internal class BookDetailShowComments(private val receiver: BookDetailFragment) : Lambda<Unit>(1), (List<Comment>) -> Unit {
    override fun invoke(comments: List<Comment>) {
        receiver.binding!!.commentGroup.visibility = View.VISIBLE
        val commentsData = comments.map { BookDetailExpandableItem(it) }.toMutableList()

        // remove the old comment items
        receiver.detailAdapter.data.removeAll { it.itemType == 2 || it.itemType == 6 }
        // removeAll changes the adapter's backing list directly, so the adapter has to be told
        // right away.
        receiver.detailAdapter.notifyDataSetChanged()

        val detailCommentTitle = arrayListOf<MultiItemEntity>(
            DetailSectionTitle(
                title = receiver.getString(
                    R.string.detail_edit_comments,
                ),
            )
        )

        if (commentsData.isNotEmpty()) {
            // Only the first comment starts expanded and unselected. The empty-state item below is
            // expanded but selected.
            commentsData.first().isExpanded = true

            commentsData.first().isSelected = false
            receiver.detailAdapter.addData(0, commentsData)
            // Inserting at commentsData.size puts the title directly after the comments; with
            // three comments it lands at index 3.
            receiver.detailAdapter.addData(commentsData.size, detailCommentTitle)
        } else {
            val noComment = BookDetailExpandableItem(null)
            noComment.isSelected = true
            noComment.isExpanded = true
            receiver.detailAdapter.addData(0, noComment)
            receiver.detailAdapter.addData(1, detailCommentTitle)
        }
    }
}
