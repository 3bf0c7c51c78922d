/*
 * Routes ranking-screen clicks by type: 0 reloads the tabs through the view model, and any other
 * type reloads ranking page 1; each click is then reported to analytics.
 */
package net.lorrefen.foxnovel.app.ranking

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RankingFragmentClickListener(val fragment: RankingFragment, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.viewModel.requestRankingTabList()
            else -> {
                fragment.loadRankingList(1)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
