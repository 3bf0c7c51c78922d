/*
 * Spaces list items and paints dividers in the gaps, taking the axis from a LinearLayoutManager's
 * orientation; any other layout manager counts as vertical. getItemOffsets gives each item a
 * trailing gap. onDraw paints a rectangle of that gap's size just past each attached child except
 * the last. Builder holds the dp sizes and color, which both methods convert to pixels on every
 * call.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DisplayUtils

/**
 * Spacing between the items of a horizontal or vertical list (sizes in dp): margins before the
 * first and after the last item, a divider of dividerWidth (horizontal) or dividerHeight
 * (vertical) between items, filled with dividerColor.
 */
class RecyclerViewItemDecoration private constructor(private val builder: Builder) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = builder.dividerColor }

    private fun horizontal(parent: RecyclerView) =
        (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val gap = DisplayUtils.dpToPx(if (horizontal(parent)) builder.dividerWidth else builder.dividerHeight)
        val start = if (position == 0) DisplayUtils.dpToPx(builder.leftMargin) else 0
        // The last item gets rightMargin instead of a gap, so no gap follows it; a single item
        // gets both margins. Example: 3 items with an 8dp divider: item 0 gets leftMargin before
        // it and 8dp after it, item 1 gets 8dp after it, and item 2 gets rightMargin after it.
        val end = if (position == last) DisplayUtils.dpToPx(builder.rightMargin) else gap
        if (horizontal(parent)) outRect.set(start, 0, end, 0) else outRect.set(0, start, 0, end)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A color of 0 (fully transparent) skips drawing, though the gaps are still reserved.
        if (builder.dividerColor == 0) return
        val horizontal = horizontal(parent)
        val padding = DisplayUtils.dpToPx(builder.dividerPadding).toFloat()
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (horizontal) {
                c.drawRect(child.right.toFloat(), child.top + padding, child.right + DisplayUtils.dpToPx(builder.dividerWidth).toFloat(), child.bottom - padding, paint)
            } else {
                c.drawRect(child.left + padding, child.bottom.toFloat(), child.right - padding, child.bottom + DisplayUtils.dpToPx(builder.dividerHeight).toFloat(), paint)
            }
        }
    }

    class Builder {
        var leftMargin = 0
        var rightMargin = 0
        var dividerHeight = 0
        var dividerWidth = 0
        var dividerColor = 0
        var dividerPadding = 0

        fun build() = RecyclerViewItemDecoration(this)
    }
}
