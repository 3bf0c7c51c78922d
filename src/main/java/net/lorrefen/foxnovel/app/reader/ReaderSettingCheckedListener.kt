/*
 * Re-sends the text size when its toggle changes, then reports the click to analytics.
 */
package net.lorrefen.foxnovel.app.reader

import android.widget.CompoundButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderSettingCheckedListener(private val settingView: ReaderSettingView) :
  CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    // The current bar progress goes along with the new checked state, so toggling reapplies the
    // size.
    settingView.settingListener?.setTextSize(settingView.textSizeBar.progress, isChecked)
    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
  }
}
