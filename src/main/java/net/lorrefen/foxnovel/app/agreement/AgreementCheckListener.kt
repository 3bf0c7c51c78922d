/*
 * Reacts to a checkbox toggle on the target chosen by tag. With tag 0 the target is
 * AgreementActivity: its continue button follows the box's checked state, and the toggle is
 * reported to the analytics helper as a click.
 */
package net.lorrefen.foxnovel.app.agreement

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AgreementCheckListener(private val target: KeyEvent.Callback, private val tag: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (tag) {
            0 -> {
                // A tag of 0 paired with any other target makes this cast throw.
                target as AgreementActivity
                target.binding!!.agreementContinue.isEnabled = isChecked
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
            else -> {
                target as Chip
            }
        }
    }
}
