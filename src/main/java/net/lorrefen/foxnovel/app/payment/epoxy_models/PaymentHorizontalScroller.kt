/*
 * Hosts a horizontal Epoxy-driven RecyclerView inside a FrameLayout, inflated from a layout
 * resource. setModels only stores a list. setModelsToController then hands that list to the inner
 * controller, whose buildModels adds it, and schedules a scroll to scrollPosition. The list uses a
 * CenterLayoutManager, 20 of spacing at both edges and 12 between items.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.SpacingConfig
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import app.binding.EpoxyListBinding
import app.ui.decoration.SpacingItemDecoration
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.CenterLayoutManager

class PaymentHorizontalScroller(context: Context) : FrameLayout(context) {

    /**
     * Read only in init, so the layout manager gets only the value held at construction.
     */
    private var reverseLayout = false
    private var scrollPosition = 0

    private var models: List<EpoxyModel<*>> = emptyList()

    private val controller = object : EpoxyController() {
        private var currentModels: List<EpoxyModel<*>>? = null

        // The !! needs currentModels to be set first; the only requestModelBuild here comes right
        // after setModels assigns it.
        override fun buildModels() {
            add(currentModels!!)
        }

        fun setModels(currentModels: List<EpoxyModel<*>>) {
            this.currentModels = currentModels
            requestModelBuild()
        }
    }

    /**
     * First read in init, which inflates the layout and attaches it to this view before the
     * RecyclerView is configured.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_payment_sku_group_layout, this, false)
        addView(view)
        EpoxyListBinding.bind(view)
    }


    init {
        binding.secondRecyclerView.layoutManager = CenterLayoutManager(context, reverseLayout)
        val spacing = SpacingConfig(0)
        spacing.edgeStart = 20
        spacing.edgeEnd = 20
        spacing.edgeTop = 0
        spacing.gapHorizontal = 12
        spacing.gapVertical = 0
        binding.secondRecyclerView.addItemDecoration(SpacingItemDecoration(spacing))
        binding.secondRecyclerView.setController(controller)
    }

    fun setModelsToController() {
        controller.setModels(models)
        // Delayed 100 ms because Epoxy does not run requestModelBuild synchronously, so the scroll
        // waits for the new items to reach the adapter.
        binding.secondRecyclerView.postDelayed({ binding.secondRecyclerView.scrollToPosition(scrollPosition) }, 100)
    }

    /**
     * Only stores the list; nothing changes on screen until setModelsToController runs.
     */
    fun setModels(models: List<EpoxyModel<*>>) {
        this.models = models
    }

    /**
     * update scrolls at once to the same position that the delayed lambda in setModelsToController
     * targets.
     */
    companion object {
        /** The delayed step the scroller posts to itself: shows the item at scrollPosition. */
        @JvmStatic
        fun update(scroller: PaymentHorizontalScroller) {
            scroller.binding.secondRecyclerView.scrollToPosition(scroller.scrollPosition)
        }
    }
}
