/*
 * Handles two clicks on the search results screen: kind 0 shows the filter panel, and any other
 * kind reruns the search for the fragment's keyword. Both branches report the click to Sensors
 * Analytics auto-tracking after their work is done.
 */
package net.lorrefen.foxnovel.app.search

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchFilterClickListener(
    private val fragment: SearchResultFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val parent = fragment.filterLayout.value.getParent()
                val filterLayout = fragment.filterLayout
                // A null parent means the panel has never been attached. Adding it once to the
                // content frame avoids the IllegalStateException that Android throws when a view
                // that already has a parent is added again. On first open, visibility and pending
                // values are left as they are.
                if (parent == null) {
                    // First open: attach the filter panel to the activity's content view
                    val window = fragment.requireActivity().window
                    val decor = window.decorView
                    (decor as ViewGroup).findViewById<FrameLayout>(android.R.id.`content`).addView(filterLayout.value)
                } else {
                    // Reopen and restore the pending choices from the applied ones
                    val layout = filterLayout.value
                    layout.setVisibility(View.VISIBLE)
                    // Copying the applied choices back means edits that were left unapplied on an
                    // earlier open are discarded.
                    layout.pendingSort = layout.sort
                    layout.pendingWordCount = layout.wordCount
                    layout.pendingStatus = layout.status
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // This overload resets the view model's page to 0, so a retry always starts again
                // from the first page.
                fragment.viewModel.search(fragment.keyword)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
