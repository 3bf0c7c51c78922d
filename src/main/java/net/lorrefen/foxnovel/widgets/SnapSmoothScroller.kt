/*
 * Smooth scroller for CarouselSnapHelper that takes its speed and snap distance from the helper
 * and eases each scroll to the helper's snap position with deceleration.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max

class SnapSmoothScroller(val mSnapHelper: CarouselSnapHelper, context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // For example, flingSpeed 100 on a 440 dpi screen gives about 0.227 ms per pixel.
        return mSnapHelper.flingSpeed / displayMetrics.densityDpi
    }

    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        mSnapHelper.recyclerView?.run {
            val layoutManager = layoutManager ?: return
            val distances = mSnapHelper.calculateDistance(layoutManager, targetView)
            val dx = distances[0]
            val dy = distances[1]
            val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
            // A zero time means no distance to cover, so the action is left unchanged.
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator)
            }
        }
    }
}
