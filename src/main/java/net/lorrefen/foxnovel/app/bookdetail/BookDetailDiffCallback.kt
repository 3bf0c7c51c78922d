/*
 * Lets the adapter's diff treat books with equal ids as the same row, and redraw that row only
 * when name, intro, category, vertical cover or score changed.
 */
package net.lorrefen.foxnovel.app.bookdetail

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import app.feedback.data.Book

internal class BookDetailDiffCallback(data: List<Book>) : BaseQuickDiffCallback<Book>(data) {
    override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
        // A missing cover equals a null vert.
        return oldItem.name == newItem.name &&
                oldItem.intro == newItem.intro &&
                oldItem.category == newItem.category &&
                oldItem.cover?.vert == newItem.cover?.vert &&
                oldItem.score == newItem.score
    }
}
