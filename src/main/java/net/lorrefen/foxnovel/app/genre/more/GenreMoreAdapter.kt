/*
 * Binds each GenreBook to a row of item_genre_book: name, trimmed intro, score, a completion
 * badge, clickable tag chips and a cover image loaded with Glide. Tag chips are TextViews parked
 * in recycledViews, a queue shared by all rows. Chips pulled out of one row's flow layout are
 * reused by later rows instead of being inflated again. getItemId gives each row a stable id taken
 * from the book id.
 */
package net.lorrefen.foxnovel.app.genre.more

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children

import app.framework.common.ui.reader_group.extra.MultiClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.feedback.data.GenreBook
import image.ImageOptions

import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.LineLimitFlowLayout

class GenreMoreAdapter : BaseQuickAdapter<GenreBook, BaseViewHolder>(R.layout.item_genre_book) {

    /**
     * Holds chips detached from rows; when the next row has fewer tags than chips taken back, the
     * leftovers stay here for later rows.
     */
    val recycledViews = ArrayDeque<View>()

    override fun convert(holder: BaseViewHolder, item: GenreBook) {
        // Status 2 gets the ranking_compelete text on a solid background; any other status leaves
        // the badge empty and transparent. The score shows one decimal, e.g. 8.46 becomes "8.5".
        holder.setText(R.id.genre_item_book_desc, item.intro.trim())
            .setText(R.id.genre_item_book_name, item.name)
            .setGone(R.id.book_score, item.score > 0F)
            .setText(
                R.id.book_score,
                String.format("%.1f", item.score)
            )
            .setText(
                R.id.search_item_book_state,
                if (item.status == 2) mContext.resources.getString(R.string.ranking_compelete) else ""
            )
            .setBackgroundRes(
                R.id.search_item_book_state,
                if (item.status == 2) R.drawable.bg_btn_solid_4d000_7 else android.R.color.transparent
            )
        val tagFl = holder.getView<LineLimitFlowLayout>(R.id.search_item_book_fl)
        if(item.tags.isNotBlank()){
            tagFl.visibility = View.VISIBLE
            // The comma split is the tag list; blank pieces are skipped below, so "a,,b" gives two
            // chips.
            listOf(item.tags.split(",")).component1().let { tags->

                //removeAllViews前先将现有的tag view放入缓存，以便复用
                recycledViews.addAll(tagFl.children)
                tagFl.removeAllViews()
                // The count check runs before each add, so chips are added while the layout holds
                // 0 to 4, at most five in all.
                tags.forEach { tag ->
                    if (tag.isBlank().not() && tagFl.childCount <= 4) {
                        //优先从缓存中取tag view，避免重复inflate
                        val tagView = ((recycledViews.removeFirstOrNull() as TextView?) ?: LayoutInflater.from(
                            mContext
                        ).inflate(R.layout.ranking_item_book_tab, tagFl, false) as TextView).apply {
                            text = tag
                            setOnClickListener(MultiClickListener(8, this@GenreMoreAdapter, tag))
                        }; tagFl.addView(tagView)
                    }
                }
            }
        }else tagFl.visibility = View.GONE
        // The vert cover image is loaded; place_holder_cover shows while loading and default_cover
        // after a failed load.
        val coverView = holder.getView<AppCompatImageView>(R.id.genre_item_book_cover)
        Glide.with(coverView.context).load(item.cover?.vert)
            .apply(RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .transition(ImageOptions.crossFade()).into(coverView)
    }
    /**
     * Returns the book id as a Long, or 0 when getItem gives null for the position.
     */
    override fun getItemId(position: Int): Long {
        val cognition = getItem(position)
        return cognition?.id?.toLong() ?: 0L
    }
}
