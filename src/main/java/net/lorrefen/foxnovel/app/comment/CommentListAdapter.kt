/*
 * Binds each comment to a row showing the avatar, the name, a relative time, HTML content, a like
 * counter and the first reply, if there is one. Taps on the like count and the more-action view
 * are registered as child clicks for the adapter's listener.
 */
package net.lorrefen.foxnovel.app.comment

import android.graphics.Color
import android.text.Html
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.Comment
import de.hdodenhof.circleimageview.CircleImageView
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import util.DisplayUtils

class CommentListAdapter : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_book_detail_comment) {

    override fun convert(helper: BaseViewHolder, item: Comment) {
        val list = item.replies
        val iconView = helper.getView<CircleImageView>(R.id.comment_item_avatar)
        Glide.with(iconView.context).load(item.avatar).apply(WelvaNoUtils.requestOptionsOf(R.drawable.ic_default_account_avatar).error(R.drawable.ic_default_account_avatar)).into(iconView)
        val tvLikeNum = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)

        // A liked comment shows at least 1: liked with likeNum 0 gives "1", while unliked with 0
        // gives empty text.
        var likeNum = 0
        if (item.isLiked()) {
            likeNum = item.likeNum
            if (likeNum < 1) {
                likeNum = 1
            }
        } else {
            likeNum = item.likeNum
        }
        val drawable = ContextCompat.getDrawable(mContext, if (item.isLiked()) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike)
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvLikeNum.setCompoundDrawables(drawable, null, null, null)
        // No padding when the count is blank, so the icon sits alone.
        tvLikeNum.compoundDrawablePadding = if (likeNum <= 0) 0 else DisplayUtils.dpToPx(2f).toInt()
        // The like control is disabled while likeLocked is set.
        tvLikeNum.isEnabled = !item.likeLocked
        helper.setText(R.id.comment_item_name, item.userNick)
                .setText(R.id.comment_item_time, AppUtils.timeAgo(item.createTime))
                .addOnClickListener(R.id.comment_item_like_num)
                .addOnClickListener(R.id.iv_more_action)
                .setText(R.id.comment_item_content, Html.fromHtml(item.content))
                .setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else likeNum.toString())
                .setTextColor(R.id.comment_item_like_num, Color.parseColor(if (item.isLiked()) "#FFF55757" else "#FF888888"))


        // setGone shows the reply block only when there is at least one reply; only the first
        // reply is shown, as plain text rather than HTML.
        val hasReplay = !(item.replies == null || item.replies!!.isEmpty())
        helper.setGone(R.id.comment_item_replay, hasReplay)
        if (hasReplay) {
            val replay = list!![0]
            helper.setText(R.id.comment_item_replay_user_name, mContext.getString(R.string.detail_comment_author_reply))
                    .setText(R.id.comment_item_replay_content, replay.content)
                    .setText(R.id.comment_item_replay_time, AppUtils.timeAgo(replay.createTime))
        }
    }
}
