/*
 * Custom view for one book in a genre list: cover, name, trimmed description, score, completion
 * badge and at most five tag chips. bindBook must run after book is set; it fills the lazily
 * inflated layout, rebuilds the tag row while reusing earlier chip views from a pool, and routes
 * item clicks to listener and tag clicks to flItemClick. dispatchVisibility turns codes 5 and 6
 * into visibleChangeListener calls with true and false.
 */
package net.lorrefen.foxnovel.app.genre.more

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.bumptech.glide.Glide
import image.ImageOptions
import app.feedback.data.SearchBook
import net.lorrefen.foxnovel.R
import app.binding.GenreBookItemBinding

@SuppressLint("ViewConstructor")
class BookGenreListItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_POS = 0
    }

    var listener: ((SearchBook) -> Unit)? = null
    /**
     * Receives the clicked tag text and the current book's name.
     */
    var flItemClick: ((String, String) -> Unit)? = null
    /**
     * Called with true for code 5 and false for code 6, always with the current book.
     */
    var visibleChangeListener: ((Boolean, SearchBook) -> Unit)? = null
    private val binding = lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_book, this, false)
        addView(view)
        GenreBookItemBinding.bind(view)
    }
    lateinit var book: SearchBook
    // recycled tag views of the flow layout
    private val tagPool = ArrayDeque<View>()

    /**
     * Reading binding.value inflates the layout if it has not been inflated yet.
     */
    fun logState() {
        val binding = binding.value
        System.identityHashCode(this)
        binding.root.toString()
    }

    /**
     * Codes 0 to 4 only touch the views; 5 and 6 also notify visibleChangeListener and need book
     * to be set; any other value does nothing.
     */
    fun dispatchVisibility(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                rootView.toString()
            }
            1, 2, 3, 4 -> binding.value.root.toString()
            5 -> {
                visibleChangeListener?.invoke(true, book)
                binding.value.root.toString()
            }
            6 -> {
                visibleChangeListener?.invoke(false, book)
                binding.value.root.toString()
            }
        }
    }

    fun bindBook() {
        // A null vertical cover becomes an empty string model, and a failed load shows the default
        // cover.
        Glide.with(binding.value.genreItemBookCover)
            .load(book.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .apply(ImageOptions.create())
            .into(binding.value.genreItemBookCover)
        binding.value.genreItemBookName.text = book.name
        binding.value.genreItemBookDesc.text = book.desc.trim()
        // A score of 0 or below hides the label; otherwise 8.46 shows as "8.5", formatted with the
        // default locale.
        binding.value.bookScore.visibility = if (book.score > 0) VISIBLE else GONE
        binding.value.bookScore.text = String.format("%.1f", book.score)
        // Both text and background are set for every state, so a recycled view does not keep the
        // badge of a previous completed book.
        binding.value.searchItemBookState.text =
            if (book.state == 2) context.resources.getString(R.string.ranking_compelete) else ""
        binding.value.searchItemBookState.setBackgroundResource(
            if (book.state == 2) R.drawable.bg_btn_solid_4d000_7 else android.R.color.transparent
        )

        val flLayout = binding.value.searchItemBookFl

        if (!book.tags.isBlank()) {
            flLayout.visibility = View.VISIBLE
            // Splitting "a,,b" yields "a", "", "b"; the blank entry is skipped in the loop.
            val tagsList = book.tags.split(",")
            // Current chips move to the pool before the row is cleared, so later binds reuse them
            // instead of inflating new ones.
            tagPool.addAll(flLayout.children)
            flLayout.removeAllViews()
            tagsList.forEachIndexed { index, tag ->
                if (tag.isBlank() || flLayout.childCount > 4)//大于4个tag直接return
                    // Leaves only this lambda call, so the loop goes on to the next tag.
                    return@forEachIndexed
                // The pool only ever holds children of this row, which the cast expects to be
                // TextViews.
                var tagItem = tagPool.removeFirstOrNull() as TextView?
                if (tagItem == null) {
                    tagItem = LayoutInflater.from(context)
                        .inflate(R.layout.ranking_item_book_tab, flLayout, false) as TextView
                }
                // Styles alternate by position in the split list, blanks included, so in "a,,b"
                // both a (index 0) and b (index 2) get the first style.
                if (index % 2 == 0) {
                    tagItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ranking_lable1, 0, 0, 0)
                    tagItem.setTextColor(ContextCompat.getColor(tagItem.context, R.color.color_FFB15A))
                } else {
                    tagItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ranking_lable2, 0, 0, 0)
                    tagItem.setTextColor(ContextCompat.getColor(tagItem.context, R.color.color_89B8FF))
                }
                tagItem.text = tag
                // Set again on every bind because a pooled chip may still carry the handler from
                // an earlier tag.
                tagItem.setOnClickListener {
                    flItemClick?.invoke(tag, book.name)
                }
                flLayout.addView(tagItem)
            }
        } else {
            flLayout.visibility = View.GONE
        }

        setOnClickListener {
            listener?.invoke(book)
        }
    }

    /** The click listener under the name the shared click handler calls it by. */
    val bookClickListener: ((SearchBook) -> Unit)? get() = listener
    /** The tag click, under the name the shared click listener calls it by. */
    val onGenreClick: ((String, String) -> Unit)? get() = flItemClick
}
