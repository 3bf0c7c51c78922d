/*
 * Binds message items to rows that show a title, a timestamp, an unread hint and content whose
 * links are clickable, plus an edit mode with per-row check icons. Link taps come back through
 * onLinkClick, which opens the URL via DeepLinkHandler and marks that message read. Edit-mode
 * changes go through setEditMode, which clears the selection and redraws every row with payload 1,
 * so convertPayloads refreshes only the mask and the check icon.
 */
package net.lorrefen.foxnovel.app.message

import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import deeplink.DeepLinkHandler
import group.deny.app.util.AppUtils
import group.deny.app.util.ClickableLinkText
import group.deny.app.util.LinkClickListener
import app.feedback.data.MessageItem
import net.lorrefen.foxnovel.R

class MessageListAdapter(val messageType: Int) :
    BaseQuickAdapter<MessageItem, BaseViewHolder>(R.layout.item_message), LinkClickListener {

    @JvmField
    var editMode: Boolean = false
    /**
     * Ids of checked rows: a row shows the checked icon when its item id is in this list, and
     * every edit-mode change empties it.
     */
    val selectedIds: ArrayList<Int?> = ArrayList()

    fun setEditMode(edit: Boolean) {
        editMode = edit
        selectedIds.clear()
        notifyItemRangeChanged(0, itemCount, 1)
    }

    override fun onLinkClick(position: Int, url: String) {
        // Message type 1 tags the link as coming from system notifications, and any other type
        // uses the plain notification label.
        DeepLinkHandler.handle(mContext, url, if (messageType == 1) "notification_system" else "notification")
        val msg = mData?.get(position)
        if (msg != null) {
            msg.status = "readed"
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MessageItem) {
        val builder = ClickableLinkText(item.content).apply {
            listener = this@MessageListAdapter
            prepare()
        }

        val contentView = holder.getView<TextView>(R.id.item_message_desc).apply {
            movementMethod = LinkMovementMethod.getInstance()
            // This bind-time position is the one onLinkClick later gets.
            text = builder.build(mContext, holder.bindingAdapterPosition)
        }

        // The item time is multiplied by 1000 as a Long, so 1,700,000,000 becomes
        // 1,700,000,000,000 before formatting.
        holder.setText(R.id.item_message_title, item.title)
            .setText(R.id.item_message_time_stamp, AppUtils.formatDateTime(item.time * 1000L))
            .setGone(R.id.item_message_hint, item.status == "unread")
            .setGone(R.id.shadow_mask, editMode)
            .setImageResource(R.id.check_btn, if (selectedIds.contains(item.id)) R.drawable.ic_message_checked else R.drawable.ic_message_uncheck)
            .addOnClickListener(R.id.shadow_mask)
    }

    override fun convertPayloads(holder: BaseViewHolder, item: MessageItem?, payloads: List<Any>) {
        payloads.forEach {
            // payload 1 is posted by setEditMode
            when (it) {
                1 -> {
                    holder.setGone(R.id.shadow_mask, editMode)
                    holder.setImageResource(
                        R.id.check_btn,
                        if (selectedIds.contains(item?.id)) R.drawable.ic_message_checked else R.drawable.ic_message_uncheck,
                    )
                }
                // Payload 2 redraws only the check icon and leaves the mask as it is.
                2 -> holder.setImageResource(
                    R.id.check_btn,
                    if (selectedIds.contains(item?.id)) R.drawable.ic_message_checked else R.drawable.ic_message_uncheck,
                )
            }
        }
    }

    /** The edit mode under the name the list fragment sets it by. */
    var isEditMode: Boolean
        get() = editMode
        /**
         * Setting the property goes through setEditMode, so the selection is cleared and the rows
         * are redrawn. The JVM name stops the generated setter from clashing with setEditMode.
         */
        @JvmName("updateEditMode") set(value) { setEditMode(value) }
}
