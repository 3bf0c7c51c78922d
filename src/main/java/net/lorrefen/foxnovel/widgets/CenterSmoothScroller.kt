package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls until the target item's centre meets the RecyclerView's centre; without smooth the
 * scroll is near instant.
 */
class CenterSmoothScroller(context: Context, private val smooth: Boolean) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        if (smooth) super.calculateSpeedPerPixel(displayMetrics) else 1f / displayMetrics.densityDpi
}
