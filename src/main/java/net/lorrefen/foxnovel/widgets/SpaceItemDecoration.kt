package net.lorrefen.foxnovel.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list's item spacing: horizontal on both sides of each item, top above each item. */
class SpaceItemDecoration(val horizontal: Int, val top: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, top, horizontal, 0)
    }
}
