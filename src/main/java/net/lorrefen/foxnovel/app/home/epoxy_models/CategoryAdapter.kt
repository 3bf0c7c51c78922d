/*
 * Binds each category row in a quick list adapter: the name fills the category text view, and
 * Glide loads the cover URL center-cropped into the cover image, showing the default cover if
 * loading fails.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import image.ImageOptions
import app.feedback.data.CategoryData
import net.lorrefen.foxnovel.R

class CategoryAdapter(layoutResId: Int) : BaseQuickAdapter<CategoryData, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CategoryData) {
        holder.setText(R.id.category_name, item.name)
        Glide.with(mContext)
            .load(item.cover)
            .centerCrop()
            .error(R.drawable.default_cover)
            .apply(ImageOptions.defaultOptions())
            .into(holder.getView<ImageView>(R.id.category_cover))
    }
}
