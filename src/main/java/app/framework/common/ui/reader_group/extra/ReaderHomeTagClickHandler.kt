package app.framework.common.ui.reader_group.extra

import android.view.View
import app.feedback.data.Book
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** The reader home page's tag click: the tag and the book's id go to the listener, and the click is tracked. */
internal object ReaderHomeTagClickHandler {
    fun onItemClick(listener: (String, String) -> Unit, name: String, item: Book, v: View?) {
        listener(name, "${item.id}")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
