/*
 * Shows one ranked book as a frame: cover, title, score, view total, a rank badge and at most
 * three genre tag labels. Callers set book, which throws if read before it is set, and position,
 * then call bind or afterPropsSet. The binding inflates the row and attaches it to this frame on
 * first use. Tag views are moved into viewPool and reused on later binds. A row click passes the
 * book and position to listener, and a tag click passes the raw tag text to mFlItemClick.
 */
package net.lorrefen.foxnovel.app.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import app.binding.BookRankItemBinding
import com.bumptech.glide.Glide
import group.deny.app.util.AppUtils
import image.ImageOptions
import listener.ActionListener
import app.feedback.data.RankingBook
import net.lorrefen.foxnovel.R

class BookRankingItem(context: Context) : FrameLayout(
    context, null, 0
) {

    /**
     * Holds tag views taken off the container on the previous bind; views not reused stay here for
     * the next bind.
     */
    private val viewPool = ArrayDeque<View>()
    lateinit var book: RankingBook
    var listener: ((RankingBook, Int) -> Unit)? = null
    var mFlItemClick: ((String) -> Unit)? = null
    @JvmField
    var visibleChangeListener: ActionListener<RankingBook, Boolean, Int>? = null
    fun setVisibleChangeListener(listener: ActionListener<RankingBook, Boolean, Int>?) { visibleChangeListener = listener }

    /**
     * Lazy, so inflation and addView run once, on the first bind.
     */
    private val binding: BookRankItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.ranking_item_book, this, false)
        addView(view)
        BookRankItemBinding.bind(view)
    }

    /**
     * Zero-based; the badge shows position + 1 and picks its background from this value.
     */
    var position: Int = DEFAULT_POSITION

    fun bind() {
        Glide.with(binding.cover)
            .load(book.image?.vert)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .apply(ImageOptions.centerCrop())
            .into(binding.cover)
        binding.title.text = book.title
        // Uses the default locale with one decimal, e.g. 8.76 shows as "8.8"; scores of zero or
        // below hide the field.
        binding.rankingItemBookScore.text = String.format("%.1f", book.scores)
        binding.rankingItemBookScore.visibility = if (book.scores > 0) View.VISIBLE else View.GONE
        binding.rankingItemRank.text = (position + 1).toString()
        // Positions above 98 show ranks of 100 or more, e.g. position 99 shows "100" at 10f so the
        // three digits fit.
        binding.rankingItemRank.textSize = if (position > 98) 10f else 14f
        binding.tvTotalPv.text = book.pvTotal
        // Only the exact string "0" hides the total, and INVISIBLE keeps its space in the row.
        binding.tvTotalPv.visibility =
            if (book.pvTotal == "0") View.INVISIBLE else View.VISIBLE
        when (position) {
            0 -> binding.rankingItemRank.setBackgroundResource(R.drawable.ic_item_ranking_book_1_new)
            1 -> binding.rankingItemRank.setBackgroundResource(R.drawable.ic_item_ranking_book_2_new)
            2 -> binding.rankingItemRank.setBackgroundResource(R.drawable.ic_item_ranking_book_3_new)
            else -> binding.rankingItemRank.setBackgroundResource(R.drawable.ic_item_ranking_book_other)
        }

        // When tags are blank, labels from an earlier bind stay in the container but it is hidden.
        if (book.tags.isBlank()) {
            binding.rankingItemBookFl.isVisible = false
        } else {
            binding.rankingItemBookFl.isVisible = true

            // For example "romance, ,werewolf,ceo,alpha" adds romance, werewolf and ceo and stops
            // there; the blank entry is skipped and alpha comes after three labels.
            val labels = book.tags.split(",")
            val viewParent = binding.rankingItemBookFl
            // Recycle the previous tag views before rebuilding the list
            viewPool.addAll(viewParent.children.toList())
            viewParent.removeAllViews()

            labels.forEachIndexed { index, s ->
                if (s.isNullOrBlank() || viewParent.childCount > 2) {
                    return@forEachIndexed
                }
                // The cast assumes that every pooled view is a TextView from an earlier bind.
                val label = viewPool.removeFirstOrNull() as TextView?
                    ?: LayoutInflater.from(context)
                        .inflate(R.layout.ranking_item_book_tab, viewParent, false) as TextView
                label.text = if (s.isEmpty()) s else "" + AppUtils.capitalize(s)
                // The click passes the uncapitalized tag text as split, not the shown label.
                label.setOnClickListener { mFlItemClick?.invoke(s) }
                // Colour follows the entry's index in the split list, counting skipped blanks, not
                // the number of labels shown.
                if (index % 2 == 0) {
                    label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ranking_lable1, 0, 0, 0)
                    label.setTextColor(ContextCompat.getColor(context, R.color.color_FFB15A))
                } else {
                    label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ranking_lable2, 0, 0, 0)
                    label.setTextColor(ContextCompat.getColor(context, R.color.color_89B8FF))
                }

                viewParent.addView(label)
            }
        }


        // Replaced on each bind, so the click reports the current book and position.
        setOnClickListener { listener?.invoke(book, position) }
    }
    fun afterPropsSet() = bind()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /** The genre tag click, under the name the shared click listener calls it by. */
    val flItemClick: ((String) -> Unit)? get() = mFlItemClick
}
