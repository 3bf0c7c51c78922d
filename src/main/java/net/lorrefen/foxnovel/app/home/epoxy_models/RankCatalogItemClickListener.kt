/*
 * Handles a tap on one of the tabs of a RankCatalogItem and reports it to the item's listener,
 * together with the item's index and the matching list entry, unless that tab is already selected.
 * The click is then passed on to Sensors Data for tracking.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RankCatalogItemClickListener(
    val rankItem: RankCatalogItem,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        rankItem.apply {
            // Positions 0 to 2 each map to their own slot, and any other position falls through to
            // slot 3. For example, a position of 5 reports list[3] unless select is 3.
            when (position) {
                0 -> {
                    if (select != 0) {
                        listener?.invoke(index, list[0])
                    }
                }
                1 -> {
                    if (select != 1) {
                        listener?.invoke(index, list[1])
                    }
                }
                2 -> {
                    if (select != 2) {
                        listener?.invoke(index, list[2])
                    }
                }
                else -> {
                    if (select != 3) {
                        listener?.invoke(index, list[3])
                    }
                }
            }
        }
        // Tracking runs after the selection check, so it happens even when the tapped tab is
        // already selected.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
