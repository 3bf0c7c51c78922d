/*
 * A Carousel whose scrolling stops wherever the user leaves it.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel

/**
 * 不带吸附效果的 Carousel
 */
class CarouselNoSnap(context: Context) : Carousel(context) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Returning null here makes Epoxy's Carousel attach no snap helper.
     */
    override fun getSnapHelperFactory(): Nothing? {
        return null
    }
}
