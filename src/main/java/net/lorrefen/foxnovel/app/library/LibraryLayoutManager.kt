/*
 * Grid layout manager whose vertical scrolling can be switched off; scrollEnabled starts false, so
 * the grid does not scroll until a caller sets it to true.
 */
package net.lorrefen.foxnovel.app.library

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class LibraryLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    var scrollEnabled = false

    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically() && scrollEnabled
    }
}
