/*
 * Card view for one recommended book. After recommend is assigned, render fills in the name, loads
 * the vertical cover through Glide with placeholder and error drawables, and routes clicks on the
 * root to a ViewClickDispatcher. The layout is inflated lazily on the first render, so the view
 * stays empty until then.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import image.ImageOptions
import model.RecommendBook
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher
import app.binding.ItemFreeOrderRecommendBinding

class FreeOrderRecommendItem(
    context: Context
) : FrameLayout(context, null) {

    /**
     * render reads this without a check, so it must be assigned before render or bindData runs.
     */
    lateinit var recommend: RecommendBook
    lateinit var posId: String
    lateinit var sensorData: ItemSensorData
    var listener: ((RecommendBook, String) -> Unit)? = null
    @JvmField
    var visibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? = null
    fun setVisibleChangeListener(listener: ((visible: Boolean, data: ItemSensorData) -> Unit)?) { visibleChangeListener = listener }
    @JvmField
    var fullVisibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? = null
    fun setFullVisibleChangeListener(listener: ((visible: Boolean, data: ItemSensorData) -> Unit)?) { fullVisibleChangeListener = listener }

    /**
     * The lazy block runs once, so repeated render calls reuse the same inflated child rather than
     * adding another.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_free_order_recommend, this, false)
        addView(view)
        ItemFreeOrderRecommendBinding.bind(view)
    }

    fun render() {
        binding.bookName.text = recommend.name
        Glide.with(binding.bookCover)
            .load(recommend.cover.vert)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .apply(ImageOptions.defaultOptions())
            .into(binding.bookCover)
        binding.root.setOnClickListener(ViewClickDispatcher(this, 8))
    }
    fun bindData() = render()

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
