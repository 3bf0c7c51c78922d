/*
 * Lays items out horizontally, not reversed, and replaces the default smooth scroll with a
 * CenterSmoothScroller.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context: Context, private val smoothEnabled: Boolean) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // A new scroller is built on each call, carrying smoothEnabled and aimed at position.
        val smoothScroller = CenterSmoothScroller(recyclerView.context, smoothEnabled)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
