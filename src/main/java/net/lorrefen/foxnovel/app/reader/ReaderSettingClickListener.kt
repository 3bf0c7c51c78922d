/*
 * Handles the reader settings panel's clickable views, chosen by the action number given at
 * construction. It either toggles a collapsible section, forwards to the menu listener, or
 * switches pages. Every click is then reported to analytics.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderSettingClickListener(private val settingView: ReaderSettingView, private val action: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        // Checks the title's visibility after it has been toggled. If the title was visible, it
        // becomes gone, the group shows and the preview hides. If it was gone or invisible, the
        // title and preview show and the group hides.
        settingView.backgroundTitle.visibility =
          if ((settingView.backgroundTitle.visibility == View.VISIBLE).not()) View.VISIBLE else View.GONE
        settingView.backgroundGroup.visibility =
          if (settingView.backgroundTitle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        settingView.backgroundPreview.visibility =
          if (settingView.backgroundTitle.visibility == View.VISIBLE) View.VISIBLE else View.GONE
      }
      1 -> {
        settingView.menuListener?.onNightModeChanged(settingView.nightModeSwitch.isChecked)
      }
      2 -> {
        settingView.menuListener?.onFontChanged()
      }
      3 -> {
        settingView.menuListener?.onReset()
      }
      4 -> {
        // Moves the page switcher to page index 1.
        settingView.pageSwitcher.switchTo(1, true)
      }
      5 -> {
        // Same toggle as action 0, for the margin title, group and label.
        settingView.marginTitle.visibility =
          if ((settingView.marginTitle.visibility == View.VISIBLE).not()) View.VISIBLE else View.GONE
        settingView.marginGroup.visibility =
          if (settingView.marginTitle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        settingView.marginLabel.visibility =
          if (settingView.marginTitle.visibility == View.VISIBLE) View.VISIBLE else View.GONE
      }
      6 -> {
        settingView.menuListener?.onSettingsClosed()
      }
      7 -> {
        settingView.menuListener?.onThemeChanged()
      }
      else -> {
        settingView.menuListener?.onMenuHidden()
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
