/*
 * Handles clicks for a genre fragment: type 0 finishes the host activity after its exit
 * transition, any other type resets the fragment's state helper and asks its view model to load
 * the genre list again, and both report the click to analytics.
 */
package net.lorrefen.foxnovel.app.genre

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class GenreClickListener(private val fragment: GenreFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                ActivityCompat.finishAfterTransition(this.fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                this.fragment.mStateHelper.reset()
                this.fragment.viewModel.requestGenreList()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
