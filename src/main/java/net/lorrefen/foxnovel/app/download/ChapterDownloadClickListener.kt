/*
 * One listener class serves two controls on ChapterDownloadFragment, told apart by kind. It works
 * on the fragment's mStateHelper and viewModel directly, and reports each click to the SensorsData
 * auto-track helper after the action runs.
 */
package net.lorrefen.foxnovel.app.download

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ChapterDownloadClickListener(
    private val target: ChapterDownloadFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // kind chooses the action: 0 goes back, and any other value rebuilds the screen.
        when (kind) {
            0 -> {
                target.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // Reset runs first, then the six loads are started in turn, and the listener does
                // not wait for any of them.
                target.mStateHelper.reset()
                target.viewModel.apply {
                    loadBookInfo()
                    requestUserInfo()
                    observeBalance()
                    loadChapterIds()
                    loadDownloadList()
                    loadCacheList()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
