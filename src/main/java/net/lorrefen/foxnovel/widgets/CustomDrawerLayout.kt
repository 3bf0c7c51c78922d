/*
 * Limits where the drawer layout may take over touches while intercept is true. When intercept is
 * false, it behaves as a plain DrawerLayout.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.drawerlayout.widget.DrawerLayout

class CustomDrawerLayout(context: Context, attrs: AttributeSet?) : DrawerLayout(context, attrs) {

    var intercept = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (intercept) {
            // Child 1 is taken as the drawer, so the layout needs at least two children.
            val drawerView = getChildAt(1)
            val configuration = ViewConfiguration.get(context)
            val fromInnerEdge = drawerView.right <= ev.x
            // The outer zone is a right-hand strip two touch slops wide. With a width of 1080 and
            // a slop of 24, it starts at x 1032.
            val fromOuterEdge = width - configuration.scaledTouchSlop * 2 <= ev.x
            // super runs on every event. Interception needs both a matching zone and a yes from
            // super.
            val superIntercept = super.onInterceptTouchEvent(ev)
            (fromInnerEdge || fromOuterEdge) && superIntercept
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /** Sets [intercept], in the call form the reader's drawer page listener uses. */
    @JvmName("updateIntercept")
    fun setIntercept(value: Boolean) {
        intercept = value
    }
}
