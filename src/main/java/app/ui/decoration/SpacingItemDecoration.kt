/*
 * Sets per-item offsets in a RecyclerView from a SpacingConfig: start, end and top edges plus
 * horizontal and vertical gaps. Each value goes through DisplayUtils.dp before use. For a
 * GridLayoutManager it spreads the outer edges and inner gaps across spans so every cell gives up
 * the same total, and it gives the first row or column the edge and later ones the gap. For a
 * LinearLayoutManager it gives the first and last items edge values and splits the gap in half
 * between neighbours. Other layout managers keep the superclass offsets.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SpacingConfig

import util.DisplayUtils

/**
 * The fields keep the config's raw values; each is converted with DisplayUtils.dp at every use,
 * not stored converted.
 */
class SpacingItemDecoration(config: SpacingConfig) : RecyclerView.ItemDecoration() {

    val edgeStart = config.edgeStart
    val edgeEnd = config.edgeEnd
    val edgeTop = config.edgeTop
    val gapHorizontal = config.gapHorizontal
    val gapVertical = config.gapVertical

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        // A missing adapter counts as 0 items, and the last-item checks below compare against that
        // count.
        val itemCount = parent.adapter?.itemCount ?: 0
        when (layoutManager) {
            is GridLayoutManager -> {
                        val spanCount = layoutManager.spanCount
                        val adapterPos = parent.getChildAdapterPosition(view)
                        // The column comes from the position alone, so it assumes each item takes
                        // exactly one span.
                        val col = adapterPos % spanCount

                        if (layoutManager.orientation == RecyclerView.VERTICAL) {
                            // Vertical
                            val columnWidth = DisplayUtils.dp(edgeStart.toFloat()).toInt().toFloat()
                            val horizontalPaddingDp = DisplayUtils.dp(gapHorizontal.toFloat())

                            // add total gap values
                            val totalHorizontalPadding = (spanCount - 1) * horizontalPaddingDp + columnWidth + DisplayUtils.dp(edgeEnd.toFloat()).toInt()

                            // apply cell padding
                            outRect.left = ((horizontalPaddingDp - totalHorizontalPadding / spanCount) * col + columnWidth).toInt()
                            // Example with converted edges 16 and 16, gap 8 and 2 spans:
                            // columnWidth is 16, the total is 40 and each cell gives up 20. Column
                            // 0 gets 16/4 and column 1 gets 4/16, leaving 8 between them.
                            outRect.right = ((col + 1) * totalHorizontalPadding / spanCount - col * horizontalPaddingDp - columnWidth).toInt()
                            // Positions below spanCount form the first row and get the top edge;
                            // later rows get the vertical gap as their top, so gaps sit only above
                            // items.
                            if (adapterPos < spanCount) {
                                // add top padding
                                outRect.top = DisplayUtils.dp(edgeTop.toFloat()).toInt()
                            } else {
                                outRect.top = DisplayUtils.dp(gapVertical.toFloat()).toInt()
                            }
                            // This marks the row before the last full row and everything after it.
                            // Example: 10 items in 3 spans gives (3 - 1) * 3 = 6, so positions 6
                            // to 9 get a bottom of dp(0).
                            if (adapterPos >= (itemCount / spanCount - 1) * spanCount) {
                                // add bottom padding
                                outRect.bottom = DisplayUtils.dp(0f).toInt()
                            }
                        } else {
                            // Horizontal
                            val columnHeight = DisplayUtils.dp(edgeTop.toFloat()) + DisplayUtils.dp(0f)
                            // Horizontal grids mirror the vertical case with spans stacked top to
                            // bottom: the top edge and vertical gap are shared out across spans,
                            // and the start edge or horizontal gap goes on the left.
                            val verticalPaddingDp = DisplayUtils.dp(gapVertical.toFloat())

                            // add total gap values
                            val totalVerticalPadding = (spanCount - 1) * verticalPaddingDp + columnHeight

                            // apply cell padding
                            outRect.top = ((verticalPaddingDp - totalVerticalPadding / spanCount) * col + columnHeight).toInt()
                            outRect.bottom = ((col + 1) * totalVerticalPadding / spanCount - col * verticalPaddingDp - columnHeight).toInt()
                            if (adapterPos < spanCount) {
                                // add start padding
                                outRect.left = DisplayUtils.dp(edgeStart.toFloat()).toInt()
                            } else {
                                outRect.left = DisplayUtils.dp(gapHorizontal.toFloat()).toInt()
                            }
                            // This gives the first position of the last group of spanCount items.
                            // Example: 10 items in 3 spans gives (9 / 3) * 3 = 9, so only position
                            // 9 gets the end edge.
                            if (adapterPos >= ((itemCount - 1) / spanCount) * spanCount) {
                                // add end padding
                                outRect.right = DisplayUtils.dp(edgeEnd.toFloat()).toInt()
                            }
                        }
                    }
                    is LinearLayoutManager -> {
                        val adapterPos = parent.getChildAdapterPosition(view)
                        when (layoutManager.orientation) {
                            RecyclerView.HORIZONTAL -> {
                                // Inner items get half the gap on each side, so two neighbours add
                                // up to about one gap; the first item gets the start edge instead
                                // of a half gap. With the gap converted to 9, the integer halving
                                // gives 4 per side, so neighbours sit 8 apart.
                                outRect.left = if (adapterPos == 0) DisplayUtils.dp(edgeStart.toFloat()).toInt() else DisplayUtils.dp(gapHorizontal.toFloat()).toInt() / 2
                                outRect.right = if (adapterPos == itemCount - 1) DisplayUtils.dp(edgeEnd.toFloat()).toInt() else DisplayUtils.dp(gapHorizontal.toFloat()).toInt() / 2
                                outRect.top = DisplayUtils.dp(edgeTop.toFloat()).toInt()
                                outRect.bottom = DisplayUtils.dp(0f).toInt()
                            }
                            RecyclerView.VERTICAL -> {
                                outRect.left = DisplayUtils.dp(edgeStart.toFloat()).toInt()
                                outRect.right = DisplayUtils.dp(edgeEnd.toFloat()).toInt()
                                // Vertical lists use the same halving on top and bottom: the first
                                // item gets the top edge and the last gets dp(0) at its bottom.
                                outRect.top = if (adapterPos == 0) DisplayUtils.dp(edgeTop.toFloat()).toInt() else DisplayUtils.dp(gapVertical.toFloat()).toInt() / 2
                                outRect.bottom = if (adapterPos == itemCount - 1) DisplayUtils.dp(0f).toInt() else DisplayUtils.dp(gapVertical.toFloat()).toInt() / 2
                            }
                        }
                    }
                }
    }
}
