/*
 * Handles one of two clicks on the book detail screen, chosen by kind. Kind 0 reloads the detail
 * data, and any other kind closes the activity after its exit transition. Both paths report the
 * click to SensorsDataAutoTrackHelper.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BookDetailOnClickListener(private val fragment: BookDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                    with(fragment) {
                        viewModel.loadAll()
                        mStateHelper.reset()
                        detailAdapter.data.clear()
                    }

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
