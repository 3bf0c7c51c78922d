/*
 * Routes a click by targetId: 0 commits the filter panel's pending choices and hides it, 1 passes
 * the click to FilterLayout's button handler, and any other id runs a TagListItem's listener. The
 * target is cast to the type its id implies, so the id and the view must match.
 */
package net.lorrefen.foxnovel.app.home.tag

import android.view.View
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TagClickListener(private val target: FrameLayout, private val targetId: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when (targetId) {
            0 -> {
                // apply the pending filter selection and report whether it changed
                val layout = target as FilterLayout
                layout.visibility = View.GONE
                // Compared before the copy below overwrites the applied values; e.g. applied first
                // null and pending first set gives changed true.
                val changed = layout.appliedFirst != layout.pendingFirst ||
                        layout.appliedSecond != layout.pendingSecond ||
                        layout.appliedThird != layout.pendingThird
                layout.appliedFirst = layout.pendingFirst
                layout.appliedSecond = layout.pendingSecond
                layout.appliedThird = layout.pendingThird
                // Clearing pending choices means the next open starts from the applied ones, which
                // TagFragmentClickListener copies back in.
                layout.pendingFirst = null
                layout.pendingSecond = null
                layout.pendingThird = null
                layout.onFilterChanged?.invoke(
                    changed, layout.appliedFirst, layout.appliedSecond, layout.appliedThird
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 ->
                FilterLayout.onButtonClick(target as FilterLayout, v)
            else -> {
                (target as TagListItem).listener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
