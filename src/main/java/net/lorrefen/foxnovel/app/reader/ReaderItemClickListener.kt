/*
 * Handles taps in the chapter catalog. Tapping a different chapter loads it; tapping the chapter
 * already shown only records the click.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import android.widget.AdapterView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderItemClickListener(val fragment: ReaderFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val catalog = fragment.mAdapter.items[position]
        if (catalog.id == fragment.viewModel.currentChapter.id) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
            return
        }
        // The drawer is closed and loading is shown before the request, and pendingIndex holds the
        // id of the chapter being fetched.
        fragment.binding.drawerLayout.closeDrawers()
        fragment.setLoadingShown(true)
        fragment.pendingIndex = catalog.id
        fragment.viewModel.getCurrentChapter(0L, catalog.id, false)
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }
}
