package net.lorrefen.foxnovel.widgets

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a carousel to the item nearest its centre, scrolling there with SnapSmoothScroller;
 * flingSpeed is the snap scroll's milliseconds per inch.
 */
class CarouselSnapHelper(var flingSpeed: Float = 25f) : LinearSnapHelper() {
    var recyclerView: RecyclerView? = null
        private set

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    /** The x and y distances that bring targetView to its snap position. */
    fun calculateDistance(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray =
        calculateDistanceToFinalSnap(layoutManager, targetView) ?: IntArray(2)

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? =
        if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            recyclerView?.let { SnapSmoothScroller(this, it.context) }
        } else {
            null
        }
}
