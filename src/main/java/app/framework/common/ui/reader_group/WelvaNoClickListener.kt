/*
 * Dispatches clicks on the reader group screen by kind. Kind 0 opens an IssueReportDialog for the
 * fragment's lastChapterUrl and dismisses the Layer the click came from. Kind 1 shows a tooltip
 * popup under the limitTime view with a BookFreeInfo time. Any other kind hands an IntArray to the
 * rewards view model. Only kind 1 and the other kinds report the click to Sensors analytics; kind
 * 0 does not. showIssueDialogListener builds the dialog's callback from IssueReportAction and
 * turns a null text into an empty string.
 */
package app.framework.common.ui.reader_group

import android.view.View
import androidx.core.os.bundleOf
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.feedback.data.BookFreeInfo
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.reader.IssueReportDialog
import per.goweii.anylayer.Align
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.PopupLayer
import per.goweii.anylayer.Layer

// Shared click listener of the reader group screen; kind selects what the payload is and what happens.
class WelvaNoClickListener(
    private val owner: WelvaNoFragment,
    private val payload: Any,
    private val kind: Int
) : View.OnClickListener {

    /**
     * kind 0 expects a Layer payload, 1 a BookFreeInfo, and any other value an IntArray. A
     * mismatched pair throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {

                val layer = payload as Layer
                // The same lastChapterUrl is used twice: as the dialog's "text" argument and as
                // the text given to the callback.
                val text = owner.lastChapterUrl

                val dialog = IssueReportDialog().apply {
                    arguments = bundleOf("text" to text)
                    callback = showIssueDialogListener(owner, text)
                }
                dialog.show(owner.parentFragmentManager, "IssueReportDialog")
                layer.dismiss(true)

            }
            1 -> {

                val time = (payload as BookFreeInfo).time
                // binding!! throws if the fragment's view binding is already gone when the click
                // arrives.
                val limitTime = owner.binding!!.limitTime

                // The popup sits below limitTime with its right edge aligned to the view, and
                // fades in. PromptTextBinder runs as a show listener, so the time text, for
                // example "3600" for a time of 3600, is bound only when the popup is shown.
                PopupLayer(limitTime.context).apply {
                    targetView = limitTime
                    direction = Align.Direction.VERTICAL
                    horizontal = Align.Horizontal.ALIGN_RIGHT
                    vertical = Align.Vertical.BELOW
                    config().contentViewId = R.layout.layout_reader_popup_limit_tooltip
                    config().animStyle = DialogLayer.AnimStyle.ALPHA
                    addOnShowListener(
                        PromptTextBinder(time.toString())
                    )
                }.show()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            else -> {

                // A kind that is neither 0 nor 1 but carries a payload other than an IntArray
                // throws ClassCastException here.
                val payloadIds = payload as IntArray
                owner.rewardsViewModel.value.onPayloadClicked(
                    payloadIds
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
        }
    }
}

/** The issue dialog's answer: the chosen issue about the selected text is reported. */
fun showIssueDialogListener(fragment: WelvaNoFragment, text: String?): (Int, String) -> Unit = IssueReportAction(fragment, text.orEmpty())
