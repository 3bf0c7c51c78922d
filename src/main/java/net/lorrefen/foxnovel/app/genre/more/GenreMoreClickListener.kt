/*
 * Handles clicks on the genre list screen, choosing the action by type: 0 goes back, 1 opens the
 * filter panel, and any other value reloads the list. Each branch reports the click to Sensors
 * Data tracking after its action.
 */
package net.lorrefen.foxnovel.app.genre.more

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class GenreMoreClickListener(val fragment: GenreMoreFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // On the first open the panel has no parent, so it is added over the activity's
                // content frame; later opens reuse the same view.
                if (fragment.filterLayout.value.parent == null) {
                    ((fragment.requireActivity().window.decorView as ViewGroup).findViewById<FrameLayout>(android.R.id.content)).addView(
                        fragment.filterLayout.value
                    )
                } else {
                    // Show the existing filter layout again and restore the applied selection
                    fragment.filterLayout.value.visibility = View.VISIBLE
                    // Copying applied into selected drops choices made but not applied the last
                    // time the panel was open.
                    fragment.filterLayout.value.selectedFilter1 =
                        fragment.filterLayout.value.appliedFilter1
                    fragment.filterLayout.value.selectedFilter2 =
                        fragment.filterLayout.value.appliedFilter2
                    fragment.filterLayout.value.selectedFilter3 =
                        fragment.filterLayout.value.appliedFilter3
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // requestGenreList resets the page to 0 before fetching.
                fragment.viewModel.requestGenreList()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
