/*
 * Reacts to a radio selection in the report dialog by giving the report button its active
 * background the first time, then passes the event to analytics.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.widget.RadioGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.R

class ReportCheckedListener(val dialog: ReportBookDialogFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        // The report button gets its active background on the first selection only
        if (!this.dialog.hasSelection) {
            this.dialog.mBinding.reportButton.setBackgroundResource(R.drawable.button_theme_round_48)
            this.dialog.hasSelection = true
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, i)
    }
}
