/*
 * Binds each Comment to item_comment_layout: the avatar through Glide, the name, the relative
 * time, the HTML content, the top tag, and a like count whose icon, color and padding follow the
 * liked state. The like count and more icon are registered as child click targets, which
 * CommentAdapterListener handles.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.graphics.Color
import android.text.Html
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import de.hdodenhof.circleimageview.CircleImageView
import util.DisplayUtils
import group.deny.app.util.AppUtils
import app.feedback.data.Comment
import net.lorrefen.foxnovel.R

class CommentsListAdapter  : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_comment_layout) {

    override fun convert(helper: BaseViewHolder, comment: Comment) {
        val ivHead = helper.getView<CircleImageView>(R.id.comment_item_avatar)
        // The default avatar is shown while the image loads and again if loading fails.
        Glide.with(mContext)
                .load(comment.avatar)
                .apply(RequestOptions
                        .placeholderOf(R.drawable.ic_default_account_avatar)
                        .error(R.drawable.ic_default_account_avatar)
                )
                .into(ivHead)

        val numView = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
        // A liked comment always shows at least one like
        val likeNum = if (comment.isLiked && comment.likeCount < 1) 1 else comment.likeCount

        val likeDrawable = ContextCompat.getDrawable(mContext, if (comment.isLiked) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike)
        // setCompoundDrawables draws a drawable at its own bounds, so they are set to its minimum
        // size here; without bounds the icon would have no size.
        likeDrawable?.setBounds(0, 0, likeDrawable.minimumWidth, likeDrawable.minimumHeight)
        numView.setCompoundDrawables(likeDrawable, null, null, null)

        // Example: a comment that is not liked and has likeCount 0 gets likeNum 0, so it shows
        // empty text and no padding, leaving only the icon. A liked comment with likeCount 0 gets
        // likeNum 1 and shows "1" with 2dp padding.
        numView.compoundDrawablePadding = if (likeNum <= 0) 0 else DisplayUtils.dp(2f).toInt()

        helper.setText(R.id.comment_item_name, comment.nickname)
                .setText(R.id.comment_item_time, AppUtils.timeAgo(comment.createdAt))
                .addOnClickListener(R.id.comment_item_like_num)
                .addOnClickListener(R.id.iv_more_action)
                .setGone(R.id.comment_item_top_tag, comment.topTag == 1)
                .setText(R.id.comment_item_content, Html.fromHtml(comment.content))
                .setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else likeNum.toString())
                .setTextColor(R.id.comment_item_like_num, Color.parseColor(if (comment.isLiked) "#FFF55757" else "#888888"))

    }
}
