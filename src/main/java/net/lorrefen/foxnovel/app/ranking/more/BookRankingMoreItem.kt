/*
 * Frame view that shows one book row in a ranking list. Callers set book and position, then call
 * bindData. It fills title, intro, category, cover and a rank badge, and routes clicks to
 * listener. The layout is inflated lazily on the first bindData call.
 */
package net.lorrefen.foxnovel.app.ranking.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import databinding.ItemRankingListBookBinding
import com.bumptech.glide.Glide
import app.feedback.data.Book
import net.lorrefen.foxnovel.R
import image.ImageOptions

class BookRankingMoreItem(
    context: Context,
) : FrameLayout(context, null, 0) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var position: Int = DEFAULT_VALUE

    /**
     * Must be set before bindData, which reads it and throws if it is unset.
     */
    lateinit var book: Book

    var listener: (() -> Unit)? = null

    var visibleChangeListener: ((Boolean) -> Unit)? = null

    private val binding by lazy {
        ItemRankingListBookBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_ranking_list_book, this, false),
        ).also {
            addView(it.root)
        }
    }

    fun bindData() {
        binding.title.text = book.name
        binding.intro.text = book.intro.trim()
        binding.statusTv.text = book.category
        // Badge reads position plus one, so position 2 shows 3. It is visible only for positions 0
        // to 2.
        binding.rankingItemBookTop.text = (position + 1).toString()
        Glide.with(binding.imageview)
            .load(book.cover?.url)
            .apply(
                ImageOptions.coverOptions(),
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageview)
        binding.rankingItemBookTop.visibility = if (position < 3) View.VISIBLE else View.GONE
        // Positions 3 and above keep the old background, but their badge is hidden.
        when (position) {
            0 -> {
                binding.rankingItemBookTop.setBackgroundResource(R.drawable.ic_item_ranking_book_1)
            }

            1 -> {
                binding.rankingItemBookTop.setBackgroundResource(R.drawable.ic_item_ranking_book_2)
            }

            2 -> {
                binding.rankingItemBookTop.setBackgroundResource(R.drawable.ic_item_ranking_book_3)
            }
        }
        setOnClickListener { listener?.invoke() }
    }
}
