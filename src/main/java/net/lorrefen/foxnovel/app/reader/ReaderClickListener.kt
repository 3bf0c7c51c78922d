/*
 * Handles three kinds of reader clicks chosen by action. Code 0 opens an IssueReportDialog on the
 * fragment's text and then closes the layer. Code 1 builds a p_2 from the limitTime chronometer's
 * context and passes it a PromptTextBinder holding the free-info description. Any other code
 * pushes the int array into idsSubject. Codes other than 0 also report the click to Sensors Data
 * auto-tracking.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import androidx.core.os.bundleOf
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.feedback.data.BookFreeInfo
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.LimitChronometer
import per.goweii.anylayer.Align
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.Layer
import yi.p_2

/**
 * The type of extra depends on action: Layer for 0, BookFreeInfo for 1, and IntArray for any other
 * code. A mismatch throws ClassCastException.
 */
class ReaderClickListener(
    val fragment: ReaderFragment,
    val extra: Any,
    val action: Int,
): View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                val layer = extra as Layer
                // The text is read once, so the dialog's arguments and the IssueReportListener
                // callback get the same value.
                val text = fragment.text
                IssueReportDialog().apply {
                    arguments = bundleOf("text" to text)
                    callback = IssueReportListener(fragment, text)
                }.show(fragment.parentFragmentManager, "IssueReportDialog")

                // The layer is dismissed only after the dialog's show has been requested.
                layer.dismiss(true)
            }
            1 -> {
                val info = extra as BookFreeInfo
                val description = info.description
                // binding!! throws if the fragment's view binding is null.
                val limitTime: LimitChronometer = fragment.binding!!.limitTime
                val popup = p_2(limitTime.context)
                popup.l = null
                popup.f().h = limitTime
                popup.p().j = Align.Direction.VERTICAL
                popup.p().k = Align.Horizontal.ALIGN_RIGHT
                popup.p().l = Align.Vertical.BELOW
                popup.p().i = false
                popup.p().d = R.layout.layout_reader_popup_limit_tooltip
                popup.p().c = DialogLayer.AnimStyle.ALPHA
                popup.a(PromptTextBinder(description))
                popup.n()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val ids = extra as IntArray
                fragment.idsViewModel.idsSubject.onNext(ids)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
