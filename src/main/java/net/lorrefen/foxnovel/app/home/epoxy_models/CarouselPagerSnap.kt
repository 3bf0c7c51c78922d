/*
 * A horizontal Carousel laid out as a five-row grid that moves a page at a time through
 * PagerSnapHelper.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.airbnb.epoxy.Carousel

/**
 *  二维翻页的 Carousel
 */
class CarouselPagerSnap(context: Context) : Carousel(context) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    var itemDecoration: RecyclerView.ItemDecoration? = null
    var spanCount: Int? = null
    /**
     * The manager is built once with five spans and handed back by createLayoutManager, so the
     * span count is fixed at five here.
     */
    val manager = GridLayoutManager(context, 5, GridLayoutManager.HORIZONTAL, false)

    override fun getSnapHelperFactory(): SnapHelperFactory {
        return object : SnapHelperFactory() {
            override fun buildSnapHelper(context: Context?): SnapHelper = PagerSnapHelper()
        }
    }

    init {
        // Turning off clipToPadding lets items scroll into the padding area. Disabling nested
        // scrolling keeps a parent scroll view from taking part in this list's scroll.
        clipToPadding = false
        isNestedScrollingEnabled = false
    }

    fun setRootBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    override fun createLayoutManager(): LayoutManager {
        return manager
    }
}
