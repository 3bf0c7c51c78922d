/*
 * Handles a tap on a catalog list row. Tapping the chapter already being read only records the
 * click for analytics. Tapping any other chapter closes the drawer, shows the loading state,
 * stores the chosen id as lastPageIndex and asks the view model to load that chapter with a 0 ms
 * delay.
 */
package app.framework.common.ui.reader_group

import android.view.View
import android.widget.AdapterView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.feedback.data.CatalogItem

class ChapterListItemClickListener(private val fragment: WelvaNoFragment) :
    AdapterView.OnItemClickListener {
    override
    fun onItemClick(adapterView: AdapterView<*>?, view: View?, pos: Int, l1: Long) {
        // The row at pos must be a CatalogItem, because the cast fails on any other item type.
        val item = fragment.mAdapter.items[pos] as CatalogItem
        if (item.id == fragment.getReaderViewModel().getCurrentChapter().id) {
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, pos)
        } else {
            fragment.binding!!.readerDrawer.closeDrawers()
            fragment.isLoadingVisible = true
            fragment.lastPageIndex = item.id
            fragment.getReaderViewModel().requestChapterWithDelay(0L, item.id, false)
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, pos)
        }

    }

}
