/*
 * Handles a click on a book item in a tag list by reporting the given name and the book.
 */
package app.framework.common.ui.reader_group.extra

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.feedback.data.Book

class FlItemClickListener(
    val listener: (String, String) -> Unit,
    val name: String,
    val item: Book,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // With kind 0, ReaderHomeTagClickHandler handles the click; any other kind calls the
            // listener with the book id as a string and then records the click for analytics.
            0 -> ReaderHomeTagClickHandler.onItemClick(listener, name, item, v)
            else -> {
                listener(name, "${item.id}")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
