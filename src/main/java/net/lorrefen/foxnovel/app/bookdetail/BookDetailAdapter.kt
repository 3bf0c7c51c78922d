/*
 * Binds the book-detail list, a multi-type list of section headers, comment rows, an add-comment
 * row and book cards, with each row's layout chosen by its item's view type. Items come from the
 * base adapter's data list. Tap targets are registered as child clicks, so the hosting screen's
 * child-click listener receives them. Grid span sizes come from DispatchingFunction(5).
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.graphics.Color
import android.text.Html
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.dispatch.DispatchingFunction
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import de.hdodenhof.circleimageview.CircleImageView
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import util.DisplayUtils

class BookDetailAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(mutableListOf()) {

    /**
     * convert casts each item by its view type: 2 is BookDetailExpandableItem, 4 is
     * DetailSectionHeader, 6 is DetailSectionTitle, 7 is BookDetailHeaderItem.
     */
    init {
        addItemType(2, R.layout.item_book_detail_comment)
        addItemType(4, R.layout.item_book_detail_title)
        addItemType(6, R.layout.detail_add_a_comment)
        addItemType(7, R.layout.author_other_item_book)
        setSpanSizeLookup(DispatchingFunction(5))
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            4 -> {
                item as DetailSectionHeader
                helper.setText(R.id.item_book_detail_title, item.title)
                // In this adapter library setGone takes a visibility flag, so the "all" link is
                // always shown and its taps are reported as child clicks.
                helper.setGone(R.id.detail_all_view, true)
                helper.addOnClickListener(R.id.detail_all_view)
            }
            2 -> {
                item as BookDetailExpandableItem
                // A selected item shows the empty placeholder instead of a comment, and the title
                // row shows only when the item is expanded.
                helper.setGone(R.id.comment_item_empty, item.isSelected)
                    .setGone(R.id.comment_item_comment, !item.isSelected)
                    .setGone(R.id.comment_item_title, item.isExpanded)
                // A selected item, or one with no comment data, has nothing else to bind, so
                // binding stops here.
                if (item.isSelected) return
                val comment = item.data ?: return
                val ivAvatar = helper.getView<CircleImageView>(R.id.comment_item_avatar)
                Glide.with(ivAvatar.context).load(comment.avatar)
                    .apply(
                        RequestOptions()
                            .error(R.drawable.ic_default_account_avatar)
                            .placeholder(R.drawable.ic_default_account_avatar)
                    ).into(ivAvatar)
                var likeNum = comment.likeNum
                val tvLikeNum = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
                // A liked comment always shows at least one like. Liked with likeNum 0 displays
                // "1" with 2dp icon padding, while unliked with 0 displays blank text and no
                // padding.
                if (comment.isLiked && likeNum < 1) {
                    likeNum = 1
                }
                val likeIcon = ContextCompat.getDrawable(
                    mContext,
                    if (comment.isLiked) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike
                )
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                likeIcon?.setBounds(0, 0, likeIcon.minimumWidth, likeIcon.minimumHeight)
                tvLikeNum.setCompoundDrawables(likeIcon, null, null, null)
                tvLikeNum.compoundDrawablePadding = if (likeNum <= 0) 0 else DisplayUtils.dpToPx(2f).toInt()
                // When isLikeDisabled is set, the like count view is disabled.
                tvLikeNum.isEnabled = !comment.isLikeDisabled
                // Liked and unliked comments use different count colours. Taps on the like count
                // and on the more-action icon go to the child-click listener.
                helper.setText(R.id.comment_item_name, comment.userName)
                    .setText(R.id.comment_item_time, AppUtils.formatTime(comment.createTime))
                    .setText(R.id.comment_item_content, Html.fromHtml(comment.content))
                    .setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else likeNum.toString())
                    .addOnClickListener(R.id.comment_item_like_num)
                    .addOnClickListener(R.id.iv_more_action)
                    .setTextColor(
                        R.id.comment_item_like_num,
                        if (comment.isLiked) Color.parseColor("#FFF55757") else Color.parseColor("#FF888888")
                    )

                // set reviews
                val reviews = comment.replies
                // The reply block is visible only when there is at least one reply. Only the first
                // reply is bound, labelled with the author-reply string.
                helper.setGone(R.id.comment_item_replay, !reviews.isNullOrEmpty())
                reviews?.let {
                    if (it.isEmpty()) return
                    it[0]?.let { review ->
                        helper.setText(
                            R.id.comment_item_replay_user_name,
                            mContext.getString(R.string.detail_comment_author_reply)
                        )
                            .setText(R.id.comment_item_replay_content, review.content)
                            .setText(R.id.comment_item_replay_time, AppUtils.formatTime(review.createTime))
                    }
                }
            }
            6 -> {
                item as DetailSectionTitle
                helper.setText(R.id.detail_comment_add_tv, item.title)
                    .addOnClickListener(R.id.detail_comment_item_edit)
            }
            7 -> {
                item as BookDetailHeaderItem
                // The score view is shown only for scores above zero.
                helper.setText(R.id.store_item_book_name, item.header.name)
                    .setText(R.id.store_item_book_score, item.header.score.toString())
                    .setText(R.id.store_item_book_category, item.header.category)
                    .setGone(R.id.store_item_book_score, item.header.score > 0)
                // With no cover object, no image is loaded, so a recycled row keeps whatever cover
                // it showed before.
                item.header.cover?.let {
                    Glide.with(helper.itemView.context)
                        .load(it.vert)
                        .apply(
                            WelvaNoUtils.requestOptionsOf(R.drawable.place_holder_cover)
                                .error(R.drawable.default_cover)
                        )
                        .into(helper.getView<ImageView>(R.id.store_item_book_cover))
                }
            }
        }
    }
}
