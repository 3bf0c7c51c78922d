/*
 * Binds each SearchBook to a reused row view through view binding. The cover is loaded with Glide,
 * and the tag chips are rebuilt on every bind. Tag taps go out through the adapter's own listener
 * field, not through the base adapter's item click events.
 */
package net.lorrefen.foxnovel.app.search

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.binding.SearchBookItemBinding
import app.feedback.data.SearchBook
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import image.ImageOptions
import net.lorrefen.foxnovel.R

/**
 * The search results: one row per book with its cover, name, intro, score, a completed label and
 * up to three of its tags; a tag click goes to [itemClickListener] with the tag.
 */
class SearchResultAdapter : BaseQuickAdapter<SearchBook, BaseViewHolder>(R.layout.item_search_list) {

    /**
     * The listener is read when a tag is tapped, so a listener set later still reaches chips that
     * already exist. While it is null, taps do nothing.
     */
    var itemClickListener: ((String) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: SearchBook) {
        val binding = SearchBookItemBinding.bind(helper.itemView)
        Glide.with(binding.coverView)
            .load(item.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .apply(ImageOptions.coverOptions())
            .into(binding.coverView)
        binding.nameView.text = item.name
        binding.descView.text = item.intro.trim()
        // The score is hidden at 0 or below, but its text is still set. It is formatted with one
        // decimal in the default locale, so 7.56 shows as 7.6.
        binding.bookScore.visibility = if (item.score > 0f) View.VISIBLE else View.GONE
        binding.bookScore.text = String.format("%.1f", item.score)
        binding.stateView.text = if (item.status == 2) mContext.getString(R.string.ranking_compelete) else ""
        // Rows are recycled, so the previous book's chips must be removed before this book's chips
        // are added.
        binding.searchItemBookFl.removeAllViews()
        // Blank pieces are dropped before the limit of three is applied. For example, "a,,b, "
        // yields only the chips a and b.
        item.tags.split(",").filter { it.isNotBlank() }.take(3).forEach { tag ->
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.ranking_item_book_tab, binding.searchItemBookFl, false) as TextView
            view.text = tag
            view.setOnClickListener { itemClickListener?.invoke(tag) }
            binding.searchItemBookFl.addView(view)
        }
        // When a book has no non-blank tags, the empty chip container is hidden.
        binding.searchItemBookFl.visibility = if (binding.searchItemBookFl.childCount > 0) View.VISIBLE else View.GONE
    }
}
