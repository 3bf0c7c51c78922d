/*
 * Binds each FeedBackHeader into a list row with its nick, time, content, reply count, type label,
 * avatar and up to four image thumbnails. All four image slots are hidden first and only those
 * with a URL are shown again by loadImage, so a recycled row does not keep images from an earlier
 * item. Taps on the slots go to the adapter's child-click listeners.
 */
package net.lorrefen.foxnovel.app.feedback.user

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import group.deny.app.util.AppUtils
import image.ImageOptions
import app.feedback.data.FeedBackHeader
import net.lorrefen.foxnovel.R

class UserFeedBackAdapter : BaseQuickAdapter<FeedBackHeader, BaseViewHolder>(R.layout.item_user_feed_back) {

    override fun convert(helper: BaseViewHolder, item: FeedBackHeader) {
        // The type is a 1-based index into the use_feed_items array, so type 2 shows the array's
        // second entry.
        val index = item.type
        // The time is in seconds and becomes milliseconds for formatting; for example, 1500 turns
        // into 1500000.
        helper.setText(R.id.user_feed_nick, item.nick)
                .setText(R.id.user_feed_time, AppUtils.formatDateTime(item.time * 1000L))
                .setText(R.id.user_feed_content, item.content)
                .setText(R.id.user_feed_back_num, item.backNum.toString())
                .setText(R.id.user_feed_back_type, if (mContext.resources.getStringArray(R.array.use_feed_items).size < index || index < 1) {
                    ""
                }
                else {
                    mContext.resources.getStringArray(R.array.use_feed_items)[index - 1]
                })
                .setVisible(R.id.user_feed_img_one, false)
                .setVisible(R.id.user_feed_img_two, false)
                .setVisible(R.id.user_feed_img_three, false)
                .setVisible(R.id.user_feed_img_four, false)
                .setGone(R.id.user_feed_tips, item.tips)
                .addOnClickListener(R.id.user_feed_img_one)
                .addOnClickListener(R.id.user_feed_img_two)
                .addOnClickListener(R.id.user_feed_img_three)
                .addOnClickListener(R.id.user_feed_img_four)
        Glide.with(mContext)
                .load(item.avatar)
                .apply(WelvaNoUtils.requestOptionsOf(R.drawable.ic_default_account_avatar)
                        .error(R.drawable.ic_default_account_avatar)
                        .centerCrop()
                        .dontAnimate())
                .into(helper.getView<ImageView>(R.id.user_feed_avatar))
        val images = item.images
        // Without images the whole image group is gone, so the row takes no space for it.
        if (images.isNullOrEmpty()) {
            helper.setGone(R.id.img_group, false)
        }
        else {
            helper.setGone(R.id.img_group, true)
            // Only the first four URLs get a slot; a fifth URL or any later one matches no branch
            // and is skipped.
            images.forEachIndexed { index, url ->
                when (index) {
                    0 -> {
                        loadImage(helper.getView(R.id.user_feed_img_one), url)
                    }
                    1 -> {
                        loadImage(helper.getView(R.id.user_feed_img_two), url)
                    }
                    2 -> {
                        loadImage(helper.getView(R.id.user_feed_img_three), url)
                    }
                    3 -> {
                        loadImage(helper.getView(R.id.user_feed_img_four), url)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shows the view before loading, because convert hid every slot; a failed load leaves the
         * placeholder drawable.
         */
        fun loadImage(v: AppCompatImageView, url: String) {
            v.visibility = View.VISIBLE
            Glide.with(v).load(url)
                    .placeholder(R.drawable.ic_feedback_item_default)
                    .error(R.drawable.ic_feedback_item_default)
                    .transition(ImageOptions.defaultTransition())
                    .into(v)
        }
    }

    override fun getItemId(position: Int): Long {
        // Uses the item's own id as the stable row id, or 0 when getItem returns null for the
        // position.
        return getItem(position)?.id ?: 0L
    }
}
