/*
 * Adapter for the image grid of the feedback form with two view types: type 0 shows a picked image
 * with a remove button and type 1 is the add tile. Its init puts the single add entry in the list,
 * and images inserted in front keep that tile last.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import net.lorrefen.foxnovel.R

class SubmitFeedBackImgAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(arrayListOf()) {
    val addItem = FeedbackSubmitItem()

    init {
        addItemType(0, R.layout.item_feed_back_img)
        addItemType(1, R.layout.item_feed_back_add)
        addData(addItem)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // Only image rows need binding; the add tile keeps its layout as is.
        if (helper.itemViewType == 0) {
            val item = item as SubmitFeedBackImageItem
            // Reports taps on the remove button through the adapter's child click callback with
            // this row's position.
            helper.addOnClickListener(R.id.item_feed_back_img_remove)
            // Decodes at most 150 by 150 pixels, shows the whole picture, and shows a default
            // image while loading.
            val requestOptions = RequestOptions.placeholderOf(R.drawable.bg_boxing_default_image)
                    .centerInside()
                    .override(150, 150)
            val transitionOptions = BitmapTransitionOptions().crossFade()
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.imgUri)
                    .apply(requestOptions)
                    .transition(transitionOptions)
                    .into(helper.getView<ImageView>(R.id.item_feed_back_img))
        }
    }
}
