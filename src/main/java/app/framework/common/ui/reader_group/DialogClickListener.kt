/*
 * Handles a button press on a reader dialog, choosing the action by the type given at
 * construction, and reports the click to Sensors Data analytics in both branches.
 */
package app.framework.common.ui.reader_group

import android.content.DialogInterface
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 阅读器对话框的点击监听器
 */
class DialogClickListener(private val fragment: WelvaNoFragment, private val type: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // Type 0 closes the host activity unless keepOpen is set; any other type marks the
        // fragment loaded, forces a refresh and shows the loading state.
        when (type) {
            0 -> {
                if (!fragment.keepOpen) {
                    fragment.requireActivity().finish()
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            else -> {
                fragment.hasLoaded = true
                fragment.readerViewModel.refresh(true)
                fragment.mStateHelper.showLoading()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        }
    }
}
