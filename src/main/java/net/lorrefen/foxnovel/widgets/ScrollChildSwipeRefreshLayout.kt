/*
 * Swipe-to-refresh layout that, when scollUpChild is set, asks that view whether it can scroll up
 * instead of using the default check.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lorrefen.foxnovel.R

class ScrollChildSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    @set:JvmName("assignScollUpChild")
    var scollUpChild: View? = null

    /** The setter the screens call. */
    fun setScollUpChild(view: View?) {
        scollUpChild = view
    }

    override fun canChildScrollUp(): Boolean {
        return if (scollUpChild != null) {
            // Is true while the view is not at its top, so a pull refreshes only from the top.
            scollUpChild!!.canScrollVertically(-1)
        } else {
            super.canChildScrollUp()
        }
    }

    init {
        setColorSchemeResources(R.color.colorAccent)
    }
}
