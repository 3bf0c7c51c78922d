/*
 * Gives each item in a GridLayoutManager grid an equal share of the DisplayUtils.dp(10f) spacing
 * between columns, with no outer padding and zero top and bottom offsets. Other layout managers
 * get only the superclass offsets.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import util.DisplayUtils

class UniformGridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        val itemCount = parent.adapter?.let {
            it.itemCount
        } ?: 0
        if (
            layoutManager is GridLayoutManager
        ) {
            val spanCount = layoutManager.spanCount  //span count
            val adapterPos = parent.getChildAdapterPosition(view) //index
            val col = adapterPos % spanCount        // item column
            val paddingLeft =
                DisplayUtils.dp(0f)                //padding
            val cellSpacing =
                DisplayUtils.dp(10f)          //cell spacing
            // Example with spanCount 2 and spacing converted to 20: the total is 20 and each cell
            // gives up 10. Column 0 gets left 0 and right 10, and column 1 gets left 10 and right
            // 0.
            outRect.left =
                (col * (cellSpacing - (paddingLeft * 2 + (spanCount - 1) * cellSpacing) / (spanCount.toFloat()))
                        + paddingLeft).toInt()
            outRect.right =
                (((col + 1) * (paddingLeft * 2 + (spanCount - 1) * cellSpacing) / (spanCount.toFloat()))
                        - (col * cellSpacing)
                        - paddingLeft).toInt()
            // Both branches set 0, so the first row gets the same top offset as later rows.
            if (adapterPos < spanCount) {
                outRect.top = DisplayUtils.dp(0f).toInt()
            } else {
                outRect.top = DisplayUtils.dp(0f).toInt()
            }
            if (adapterPos >= (itemCount / spanCount - 1) * spanCount) {
                outRect.bottom =
                    DisplayUtils.dp(0f).toInt()
            }
        }
    }
}
