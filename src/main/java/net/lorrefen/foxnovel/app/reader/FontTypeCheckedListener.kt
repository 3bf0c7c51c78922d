/*
 * Passes the font picked in the reader settings radio group to the setting listener, then reports
 * the change to analytics.
 */
package net.lorrefen.foxnovel.app.reader

import android.widget.RadioGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.R

class FontTypeCheckedListener(private val settingView: ReaderSettingView) :
  RadioGroup.OnCheckedChangeListener {
  override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
    // Any id other than the two font buttons falls back to SYSTEM, including -1 from a cleared
    // group.
    settingView.settingListener?.setTextFontType(
      when (checkedId) {
        R.id.reader_setting_font_lato -> TextFontType.LATO
        R.id.reader_setting_font_libre -> TextFontType.LIBRE
        else -> TextFontType.SYSTEM
      }
    )
    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
  }
}
