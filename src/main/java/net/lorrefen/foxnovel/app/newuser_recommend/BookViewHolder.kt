package net.lorrefen.foxnovel.app.newuser_recommend

import androidx.recyclerview.widget.RecyclerView
import app.binding.BookCoverBinding
import app.feedback.data.Book
import com.bumptech.glide.Glide
import net.lorrefen.foxnovel.R

/**
 * Holds the cover binding so the adapter can reach its views.
 */
class BookViewHolder(val binding: BookCoverBinding) : RecyclerView.ViewHolder(binding.root) {

    /** Shows the book's cover in both the large and the small cover view. */
    fun setData(book: Book) {
        val url = book.cover?.vert ?: ""
        for (view in listOf(binding.bookCoverBig, binding.bookCoverSmall)) {
            Glide.with(view).load(url).placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover).into(view)
        }
    }
}
