/*
 * RecyclerView adapter that binds each ranking book: cover via Glide, title, category, score, a
 * rank badge for the top three, and up to three tag chips. On each bind the tag chips are taken
 * out of the flow layout into a shared deque, and later binds reuse them. The adapter therefore
 * keeps that deque as state across holders and clears it when it is detached from the
 * RecyclerView.
 */
package net.lorrefen.foxnovel.app.ranking.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import app.feedback.data.Book
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.LineLimitFlowLayout

class RankingNewBookAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ranking_item_book, mutableListOf()) {
    // Tag views taken out of a flow layout, reused on the next bind
    private val recycledViews = ArrayDeque<View>()

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, so a non-Book item throws ClassCastException here.
        item as Book
        Glide.with(mContext).load(item.cover?.url)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.getView<ImageView>(R.id.ranking_item_book_iv))
        // Score is hidden when zero or below. Rank text is position plus one, so position 0 shows
        // 1, and it is visible only for positions 0 to 2.
        holder.setText(R.id.ranking_item_book_title, item.name)
            .setText(R.id.ranking_item_book_sort, item.category)
            .setText(R.id.ranking_item_book_score, item.score.toString())
            .setVisible(R.id.ranking_item_book_score, item.score > 0.0)
            .setText(R.id.item_ranking_book_rank, (holder.bindingAdapterPosition.plus(1)).toString())
            .setVisible(R.id.item_ranking_book_rank, holder.bindingAdapterPosition < 3)
        // Other positions keep whatever background the reused view had, but their rank is hidden.
        when (holder.bindingAdapterPosition) {
            0 -> {
                holder.setBackgroundRes(
                    R.id.item_ranking_book_rank,
                    R.drawable.ic_item_ranking_book_1,
                )
            }

            1 -> {
                holder.setBackgroundRes(
                    R.id.item_ranking_book_rank,
                    R.drawable.ic_item_ranking_book_2,
                )
            }

            2 -> {
                holder.setBackgroundRes(
                    R.id.item_ranking_book_rank,
                    R.drawable.ic_item_ranking_book_3,
                )
            }
        }
        val fl = holder.getView<LineLimitFlowLayout>(R.id.ranking_item_book_fl)
        if (item.tags.isNotBlank()) {
            fl.visibility = View.VISIBLE
            val tabs = item.tags.split(",")
            // Current chips go into the pool before removal so the loop below reuses them instead
            // of inflating. The pool is shared by all holders, so chips can move between rows.
            recycledViews.addAll(fl.children)
            fl.removeAllViews()
            // Blank tabs are skipped, and the count check before each add caps chips at three, so
            // "a,,b,c,d" shows a, b and c. Color alternates by index in the split list, blanks
            // included, so b (index 2) gets the first style.
            tabs.forEachIndexed { index, tab ->
                if (tab.isNotBlank() && fl.childCount <= 2) {
                    // Reused chips carry the text, icon and color of an earlier row, so each of
                    // these is set again here.
                    val text =
                        (
                            recycledViews.removeLastOrNull() as TextView?
                                ?: LayoutInflater.from(mContext)
                                    .inflate(R.layout.ranking_item_book_tab, fl, false) as TextView
                            ).apply(
                            block = {
                                this.text = tab
                                setOnClickListener { }
                                if (index % 2 == 0) {
                                    setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_ranking_lable1,
                                        0,
                                        0,
                                        0,
                                    )
                                    setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.color_FFB15A,
                                        ),
                                    )
                                } else {
                                    setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_ranking_lable2,
                                        0,
                                        0,
                                        0,
                                    )
                                    setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.color_89B8FF,
                                        ),
                                    )
                                }
                            },
                        )
                    fl.addView(text)
                }
            }
        } else {
            // The hidden flow layout keeps its old chips; they go into the pool on the next bind
            // that has tags.
            fl.visibility = View.GONE
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Drops pooled chips so they are not held after the adapter leaves the RecyclerView.
        recycledViews.clear()
    }
}
