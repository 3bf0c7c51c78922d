/*
 * Binds a mixed list of feedback entries into three row layouts, building on the BaseQuickAdapter
 * base class. getDefItemViewType reads each item's own viewType, and onCreateDefViewHolder maps 1,
 * 2 and 3 to the header, reply and user-reply layouts. convert then fills the row by checking
 * which Feedback subtype the item is. Every branch formats a timestamp, shows up to four
 * attachment thumbnails through Glide, and registers the four image slots for the base adapter's
 * child-click handling; the header and user-reply rows also load an avatar and a type label.
 */
package net.lorrefen.foxnovel.app.feedback.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.foxnovel.app.feedback.detail.model.Feedback
import net.lorrefen.foxnovel.app.feedback.detail.model.ReplyItem
import net.lorrefen.foxnovel.app.feedback.detail.model.UserReplyItem
import group.deny.app.util.AppUtils
import image.ImageOptions
import net.lorrefen.foxnovel.R

/**
 * Starts with an empty ArrayList, so no rows appear until data is supplied through the base
 * adapter's data methods.
 */
class DetailAdapter : BaseQuickAdapter<Feedback, BaseViewHolder>(ArrayList<Feedback>()) {

    // Returns the feed type label for a zero-based index, or empty text when out of range.
    fun getFeedTypeName(index: Int): String {
        // The array is read from resources on every call, so each bound row with a type label does
        // one lookup.
        val feedTypeItems = mContext.resources.getStringArray(R.array.use_feed_items)
        // Both bounds are checked: a stored type of 0 becomes index -1 and gives an empty label,
        // as does any type larger than the array size.
        return if (feedTypeItems.size > index && index >= 0) {
            feedTypeItems[index]
        } else {
            ""
        }
    }

    /**
     * Branches on the runtime subtype, while the layout was picked earlier from viewType, so an
     * item whose viewType disagrees with its subtype would be bound against a layout lacking these
     * ids.
     */
    override fun convert(helper: BaseViewHolder, item: Feedback) {
        when (item) {
            is Feedback.Header -> {
                val feedBackHeader = item.header
                // The type is one-based, so type 1 shows the first use_feed_items entry. The time
                // is multiplied by 1000 before formatting, so 1 becomes 1000. setGone shows the
                // image group only when images exist and hides it otherwise.
                helper.setText(R.id.feedback_detail_content, feedBackHeader.content)
                        .setText(R.id.feedback_user_nick, feedBackHeader.nick)
                        .setText(R.id.feedback_detail_type, getFeedTypeName(feedBackHeader.type - 1))
                        .setText(R.id.feedback_detail_time, AppUtils.formatDateTime(feedBackHeader.time * 1000))
                        .setGone(R.id.feedback_detail_image_group, feedBackHeader.images.isNotEmpty())
                        .addOnClickListener(R.id.feedback_detail_image_1)
                        .addOnClickListener(R.id.feedback_detail_image_2)
                        .addOnClickListener(R.id.feedback_detail_image_3)
                        .addOnClickListener(R.id.feedback_detail_image_4)
                // Falls back to the default avatar drawable while loading and when the load fails.
                Glide.with(helper.itemView)
                        .load(feedBackHeader.avatar)
                        .error(R.drawable.ic_default_account_avatar)
                        .placeholder(R.drawable.ic_default_account_avatar)
                        .transition(ImageOptions.defaultTransition())
                        .into(helper.getView<ImageView>(R.id.feedback_user_avatar))
                // With no images the slots are left untouched; the whole group is already hidden
                // by setGone above.
                if (feedBackHeader.images.isNotEmpty()) {
                    // Always walks all four slots, so a recycled row that showed more images hides
                    // the slots it no longer needs.
                    for (index in 0..3) {
                        // The else branch cannot be reached while the loop runs over 0..3.
                        val imageView = when (index) {
                            0 -> helper.getView<ImageView>(R.id.feedback_detail_image_1)
                            1 -> helper.getView<ImageView>(R.id.feedback_detail_image_2)
                            2 -> helper.getView<ImageView>(R.id.feedback_detail_image_3)
                            3 -> helper.getView<ImageView>(R.id.feedback_detail_image_4)
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }
                        // With 2 images, slots 0 and 1 load and slots 2 and 3 turn invisible; any
                        // image past the fourth is never shown.
                        if (index < feedBackHeader.images.size) {
                            imageView.visibility = View.VISIBLE
                            Glide.with(mContext)
                                    .load(feedBackHeader.images[index])
                                    .placeholder(R.drawable.ic_feedback_item_default)
                                    .error(R.drawable.ic_feedback_item_default)
                                    .transition(ImageOptions.defaultTransition())
                                    .into(imageView)
                        } else {
                            // INVISIBLE rather than GONE keeps the empty slot's space, so the
                            // filled slots keep their positions.
                            imageView.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is ReplyItem -> {
                // Reply rows get a fixed title string from resources and no avatar, nickname or
                // type label.
                val feedBackReply = item.reply
                helper.setText(R.id.feedback_reply_title, mContext.getString(R.string.feedback_customer_service_executive))
                        .setText(R.id.feedback_reply_content, feedBackReply.content)
                        .setText(R.id.feedback_reply_time, AppUtils.formatDateTime(feedBackReply.time * 1000))
                        .setGone(R.id.feedback_reply_image_group, feedBackReply.images.isNotEmpty())
                        .addOnClickListener(R.id.feedback_reply_image_1)
                        .addOnClickListener(R.id.feedback_reply_image_2)
                        .addOnClickListener(R.id.feedback_reply_image_3)
                        .addOnClickListener(R.id.feedback_reply_image_4)
                // Slot handling matches the header branch: four slots are walked, filled up to the
                // image count, and the rest hidden.
                if (feedBackReply.images.isNotEmpty()) {
                    for (index in 0..3) {
                        val imageView = when (index) {
                            0 -> helper.getView<ImageView>(R.id.feedback_reply_image_1)
                            1 -> helper.getView<ImageView>(R.id.feedback_reply_image_2)
                            2 -> helper.getView<ImageView>(R.id.feedback_reply_image_3)
                            3 -> helper.getView<ImageView>(R.id.feedback_reply_image_4)
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }
                        if (index < feedBackReply.images.size) {
                            imageView.visibility = View.VISIBLE
                            Glide.with(mContext)
                                    .load(feedBackReply.images[index])
                                    .placeholder(R.drawable.ic_feedback_item_default)
                                    .error(R.drawable.ic_feedback_item_default)
                                    .transition(ImageOptions.defaultTransition())
                                    .into(imageView)
                        } else {
                            imageView.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is UserReplyItem -> {
                // Reads the same header fields as the header branch but writes them into the
                // user-reply layout's own view ids, including the type label.
                val feedBackHeader = item.header
                helper.setText(R.id.feedback_reply_user_content, feedBackHeader.content)
                        .setText(R.id.feedback_reply_user_nick, feedBackHeader.nick)
                        .setText(R.id.feedback_reply_user_time, AppUtils.formatDateTime(feedBackHeader.time * 1000))
                        .setGone(R.id.feedback_reply_user_image_group, feedBackHeader.images.isNotEmpty())
                        .setText(R.id.feedback_reply_detail_type, getFeedTypeName(feedBackHeader.type - 1))
                        .addOnClickListener(R.id.feedback_reply_user_image_1)
                        .addOnClickListener(R.id.feedback_reply_user_image_2)
                        .addOnClickListener(R.id.feedback_reply_user_image_3)
                        .addOnClickListener(R.id.feedback_reply_user_image_4)
                // Same avatar fallback as the header row, bound to this row's avatar view.
                Glide.with(helper.itemView)
                        .load(feedBackHeader.avatar)
                        .error(R.drawable.ic_default_account_avatar)
                        .placeholder(R.drawable.ic_default_account_avatar)
                        .transition(ImageOptions.defaultTransition())
                        .into(helper.getView<ImageView>(R.id.feedback_reply_user_avatar))
                // Same four-slot fill-and-hide pass as the other branches, using the user-reply
                // image ids.
                if (feedBackHeader.images.isNotEmpty()) {
                    for (index in 0..3) {
                        val imageView = when (index) {
                            0 -> helper.getView<ImageView>(R.id.feedback_reply_user_image_1)
                            1 -> helper.getView<ImageView>(R.id.feedback_reply_user_image_2)
                            2 -> helper.getView<ImageView>(R.id.feedback_reply_user_image_3)
                            3 -> helper.getView<ImageView>(R.id.feedback_reply_user_image_4)
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }
                        if (index < feedBackHeader.images.size) {
                            imageView.visibility = View.VISIBLE
                            Glide.with(mContext)
                                    .load(feedBackHeader.images[index])
                                    .placeholder(R.drawable.ic_feedback_item_default)
                                    .error(R.drawable.ic_feedback_item_default)
                                    .transition(ImageOptions.defaultTransition())
                                    .into(imageView)
                        } else {
                            imageView.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * The value comes from the item itself, so it has to be 1, 2 or 3 for onCreateDefViewHolder to
     * build a holder.
     */
    override fun getDefItemViewType(position: Int): Int {
        return mData[position].viewType
    }

    /**
     * Picks the layout that convert later fills; the numbers here must match the viewType values
     * the items report.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> createBaseViewHolder(parent, R.layout.item_feed_detail_header)
            2 -> createBaseViewHolder(parent, R.layout.item_feed_detail_reply)
            3 -> createBaseViewHolder(parent, R.layout.item_feed_detail_user_reply)
            else -> {
                // Any viewType outside 1 to 3 stops holder creation with this exception instead of
                // returning a holder.
                throw IllegalArgumentException("No such viewType of $viewType, Cannot create ViewHolder.")
            }
        }
    }
}
