package net.lorrefen.foxnovel.widgets

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list's items to its start, or with any other gravity to its centre (as
 * LinearSnapHelper does). Without [snapLastItem] a list scrolled to its end stays there.
 */
class GravitySnapHelper(private val gravity: Int, private val snapLastItem: Boolean) : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        if (gravity != Gravity.START) return super.calculateDistanceToFinalSnap(layoutManager, targetView)
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        return intArrayOf(helper.getDecoratedStart(targetView) - helper.startAfterPadding, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val manager = layoutManager as? LinearLayoutManager ?: return super.findSnapView(layoutManager)
        if (!snapLastItem && manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) return null
        if (gravity != Gravity.START) return super.findSnapView(layoutManager)
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        val child = manager.findViewByPosition(first) ?: return null
        // The first item snaps back while at least half of it shows; otherwise the next one snaps.
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        return if (helper.getDecoratedEnd(child) - helper.startAfterPadding >= helper.getDecoratedMeasurement(child) / 2) {
            child
        } else {
            manager.findViewByPosition(first + 1)
        }
    }
}
