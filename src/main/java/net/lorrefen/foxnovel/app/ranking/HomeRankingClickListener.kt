/*
 * Routes clicks on the home ranking screen by type: 0 opens search with the fragment's context,
 * and any other type reloads the ranking tabs through its view model; each click is then reported
 * to analytics.
 */
package net.lorrefen.foxnovel.app.ranking

import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.app.search.SearchActivity

class HomeRankingClickListener(val fragment: HomeRankingFragment, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val context = fragment.requireContext()
                context.startActivity(Intent(context, SearchActivity::class.java))
            }
            else -> fragment.mViewModel.requestRankingTabList()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
