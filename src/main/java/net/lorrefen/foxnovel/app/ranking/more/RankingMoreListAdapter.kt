package net.lorrefen.foxnovel.app.ranking.more

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import g.d.a.q.e_2
import app.feedback.data.RankingBook
import net.lorrefen.foxnovel.R
import org.spongycastle.math.ec.custom.sec.SecT239Field

class RankingMoreListAdapter :
    BaseQuickAdapter<RankingBook, BaseViewHolder>(
        R.layout.item_ranking_list_book,
        ArrayList()
    ) {
    /**
     * The book id serves as the item id, with 0 when the position has no item.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id ?: 0L
    }

    override fun convert(helper: BaseViewHolder, item: RankingBook) {
        val bookDesc = item.intro

        // The intro is trimmed so surrounding whitespace doesn't show in the description. Rank is
        // 1-based from the adapter position.
        helper.setText(R.id.ranking_item_book_desc, bookDesc.trim())
            .setText(R.id.ranking_item_book_name, item.name)
            .setText(R.id.ranking_item_book_category, item.category)
            .setText(R.id.ranking_item_book_top, (helper.adapterPosition + 1).toString())
        val coverView: AppCompatImageView = helper.getView(R.id.ranking_item_book_cover)
        SecT239Field.v3(coverView.context)
            .x(item.cover?.url)
            .S(
                e_2().r(R.drawable.place_holder_cover)
                    .i(R.drawable.default_cover)
            )
            .Z(g.d.a.m.l.e.c.c())
            .L(coverView)
    }
}
