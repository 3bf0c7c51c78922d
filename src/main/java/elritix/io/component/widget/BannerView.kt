/*
 * Shows items as swipeable image pages in a ViewPager2, with a dot row over the bottom center.
 * setData replaces the shared item list, which the inner adapter reads to bind each page's image
 * through Glide. Selecting a page updates currentIndex, redraws the dots and calls the indicator
 * listener. A tap calls the click listener with the page position and the item chosen by itemOf.
 * Each listener can be set from an interface object or a lambda, and the latest call replaces the
 * earlier one.
 */
package elritix.io.component.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.decoration.BannerClickListener
import app.ui.decoration.BannerIndicatorListener
import com.bumptech.glide.Glide

/**
 * A paged image banner with a row of indicator dots. setData takes BannerData or Entry items (or
 * the free-order BannerData); a click reports the page's position and item, and each page change
 * moves the indicator and reports the new position.
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** An image page: its url and the item a click reports. */
    interface BannerData {
        fun imageUrl(): String
        fun getItem(): Any
    }

    /** A titled page: its title and the item a click reports. */
    interface Entry {
        fun getTitle(): String
        fun getItem(): Any
    }

    /** Drawables shown while a page's image loads, when it fails and when it has no url. */
    class ImageOptions {
        var placeholderRes = 0
        var errorRes = 0
        var fallbackRes = 0
        /**
         * imageNormalId and imageErrorId are other names for placeholderRes and errorRes, so
         * writing either name changes the same field.
         */
        var imageNormalId: Int
            get() = placeholderRes
            set(value) { placeholderRes = value }
        var imageErrorId: Int
            get() = errorRes
            set(value) { errorRes = value }
    }

    val imageOptions = ImageOptions()
    val imageConfig: ImageOptions get() = imageOptions

    /**
     * The adapter's count and each bind read this list directly, so it changes only in setData,
     * which then notifies the adapter.
     */
    private val items = ArrayList<Any>()
    private val pager = ViewPager2(context)
    val indicator = LinearLayout(context)

    private var clickListener: ((Int, Any?) -> Unit)? = null
    private var indicatorListener: ((Int) -> Unit)? = null

    var currentIndex: Int = 0
        private set

    init {
        pager.adapter = PageAdapter()
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        indicator.orientation = LinearLayout.HORIZONTAL
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        // Fires when a page becomes selected, by swipe or by setCurrentItem; the dots are rebuilt
        // rather than recolored.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentIndex = position
                updateIndicator()
                indicatorListener?.invoke(position)
            }
        })
    }

    /**
     * currentIndex is reset before the adapter is notified, and updateIndicator runs last so the
     * dots match the new count even if no page-selected callback fires. Example: three items give
     * three dots with the first one white.
     */
    fun setData(data: List<Any>) {
        items.clear()
        items.addAll(data)
        currentIndex = 0
        pager.adapter?.notifyDataSetChanged()
        pager.setCurrentItem(0, false)
        updateIndicator()
    }

    /**
     * A null listener clears click handling; otherwise its onBannerItemClick receives the position
     * and the item.
     */
    fun setOnItemClickListener(listener: BannerClickListener?) {
        clickListener = listener?.let { it::onBannerItemClick }
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        clickListener = { position, _ -> listener(position) }
    }

    fun setOnIndicatorPositionChangedListener(listener: BannerIndicatorListener?) {
        indicatorListener = listener?.let { it::onIndicatorPositionChanged }
    }

    fun setOnIndicatorPositionChangedListener(listener: (Int) -> Unit) {
        indicatorListener = listener
    }

    /**
     * Example: a 1000px-wide banner with no exact height measures 400px high.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without an exact height the banner is 2.5 times as wide as it is high.
        val spec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) / 2.5f).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, spec)
    }

    /**
     * Each dot is a 6dp oval with half-size side margins and full-size top and bottom margins,
     * white at currentIndex and gray elsewhere; an empty list leaves no dots.
     */
    private fun updateIndicator() {
        indicator.removeAllViews()
        val size = (6 * resources.displayMetrics.density).toInt()
        items.indices.forEach { i ->
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == currentIndex) Color.WHITE else Color.GRAY)
            }
            indicator.addView(dot, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, size, size / 2, size) })
        }
    }

    /**
     * The item a click reports is the wrapper's own item for both interfaces, the data field of
     * the free-order BannerData, or the object itself otherwise.
     */
    private fun itemOf(data: Any): Any? = when (data) {
        is BannerData -> data.getItem()
        is Entry -> data.getItem()
        is net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.BannerData -> data.data
        else -> data
    }

    /**
     * Only the two BannerData types give a url; anything else yields null, which Glide shows with
     * the fallback drawable.
     */
    private fun urlOf(data: Any): String? = when (data) {
        is BannerData -> data.imageUrl()
        is net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.BannerData -> data.getImageUrl()
        else -> null
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            val data = items[position]
            image.contentDescription = (data as? Entry)?.getTitle()
            Glide.with(image).load(urlOf(data))
                .placeholder(imageOptions.placeholderRes)
                .error(imageOptions.errorRes)
                .fallback(if (imageOptions.fallbackRes != 0) imageOptions.fallbackRes else imageOptions.placeholderRes)
                .into(image)
            // The position is read when the tap happens, while the item is the one captured when
            // the page was bound.
            image.setOnClickListener { clickListener?.invoke(holder.bindingAdapterPosition, itemOf(data)) }
        }
    }
}
