/*
 * An abstract NestedScrollableHost for a ranked book list, with a nested Adapter that binds each
 * item into a row. The adapter takes items typed as Any but treats every one of them as a Book.
 * Each row gets a cover, a title, a score, a view count and a one-based rank taken from the row's
 * adapter position.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.Book
import net.lorrefen.foxnovel.R
import elritix.io.component.widget.NestedScrollableHost

abstract class RankingRecommendItem protected constructor(context: Context) : NestedScrollableHost(context, null) {

    private val itemTouchListener by lazy { RankingItemTouchListener() }

    class Adapter protected constructor() :
        BaseQuickAdapter<Any, BaseViewHolder>(0) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            // Any item that is not a Book throws ClassCastException here.
            val book = item as Book
            val bookIv = helper.getView<ImageView>(R.id.item_book_iv)
            Glide.with(bookIv)
                .load(book.image?.vert)
                .placeholder(R.drawable.place_holder_cover)
                .error(R.drawable.default_cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bookIv)

            helper.setText(R.id.item_book_title, book.title)
            val totalPv = book.totalPv
            // The score view is visible only when score is above 0f, so 4.5f shows "4.5" and 0f
            // hides it. The rank is absoluteAdapterPosition + 1, so the first row reads "1".
            val score = book.score

            // setGone(id, true) shows the view: the count is shown only when it isn't "0"
            helper.setVisible(R.id.item_book_score, score > 0f)
                .setText(R.id.item_book_score, score.toString())
                .setGone(R.id.tv_total_pv, totalPv != "0").setText(R.id.tv_total_pv, totalPv)
                .setText(R.id.item_book_rank, (helper.absoluteAdapterPosition + 1).toString())
        }

    }
}
