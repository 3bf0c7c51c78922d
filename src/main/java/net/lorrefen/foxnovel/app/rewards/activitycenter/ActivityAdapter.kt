/*
 * Fills each item_activity row from one ActCenterInfo. The numeric status picks the status label,
 * the label's background and the wording of the end-time line, and Glide loads the row image.
 */
package net.lorrefen.foxnovel.app.rewards.activitycenter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import group.deny.app.util.AppUtils
import image.ImageOptions
import app.feedback.data.ActCenterInfo
import net.lorrefen.foxnovel.R

class ActivityAdapter : BaseQuickAdapter<ActCenterInfo, BaseViewHolder>(R.layout.item_activity) {
    override fun convert(helper: BaseViewHolder, item: ActCenterInfo) {
        // Status 2 uses the "expired" time text and any other status uses "expire on". endTime is
        // multiplied by 1000L, so the product is a Long before it goes to formatDateTime.
        helper.setText(
                R.id.item_actcenter_time,
                helper.itemView.context.getString(
                        if (item.status == 2) R.string.actcenter_expired_time else R.string.actcenter_expire_on_time,
                        AppUtils.formatDateTime(item.endTime * 1000L)
                )
        ).setText(R.id.item_actcenter_title, item.title)
                .setText(
                        R.id.item_actcenter_expired, when (item.status) {
                        // Status 1 means ongoing and 2 means expired. Every other value, including
                        // 0, falls through to upcoming.
                        1 -> R.string.actcenter_ongoing
                        2 -> R.string.actcenter_expired
                        else -> R.string.actcenter_upcoming
                    }
                ).setBackgroundRes(
                        R.id.item_actcenter_expired,
                        if (item.status == 2) R.drawable.bg_actcenter_expired
                        else R.drawable.bg_actcenter_coming
                )

        // The request is tied to the row view, and the gray placeholder shows until the image
        // loads.
        Glide.with(helper.itemView)
                .load(item.imageUrl)
                .placeholder(R.drawable.placeholder_gray)
                .apply(ImageOptions.defaultOptions())
                .into(helper.getView<ImageView>(R.id.item_actcenter_image))
    }

}
