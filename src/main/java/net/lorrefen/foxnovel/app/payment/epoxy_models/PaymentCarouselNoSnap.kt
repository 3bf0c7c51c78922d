/*
 * Epoxy carousel that lays out its items with CenterLayoutManager and turns off snapping.
 * itemDecoration is only stored here.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import net.lorrefen.foxnovel.widgets.CenterLayoutManager

class PaymentCarouselNoSnap @JvmOverloads constructor(context: Context) : Carousel(context) {
    var itemDecoration: RecyclerView.ItemDecoration? = null

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return CenterLayoutManager(context, false)
    }

    /**
     * A null factory means Carousel attaches no snap helper, so scrolling stops wherever the fling
     * ends.
     */
    override fun getSnapHelperFactory(): Nothing? = null

}
