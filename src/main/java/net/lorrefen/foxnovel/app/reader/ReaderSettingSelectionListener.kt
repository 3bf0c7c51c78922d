/*
 * Reacts to choices in the background picker (type 0) or the margin picker (other types). It
 * applies the chosen value through the setting listener and collapses the picker back to its title
 * and summary.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import radiogroup.SelectionListener
import elritix.io.component.widget.RadioGroupLayout

class ReaderSettingSelectionListener(private val settingView: ReaderSettingView, private val type: Int) :
  SelectionListener {
  /**
   * Collapses the open picker without changing the chosen value.
   */
  override fun onHidePanels() {
    when (type) {
      0 -> {
        settingView.backgroundTitle.visibility = View.VISIBLE
        settingView.backgroundGroup.visibility = View.GONE
        settingView.backgroundPreview.visibility = View.VISIBLE
      }
      else -> {
        settingView.marginTitle.visibility = View.VISIBLE
        settingView.marginGroup.visibility = View.GONE
        settingView.marginLabel.visibility = View.VISIBLE
      }
    }
  }

  override fun onItemSelected(groupLayout: RadioGroupLayout, checkedId: Int) {
    when (type) {
      0 -> {
        // getValue throws if checkedId has no entry in the map.
        val background = settingView.backgroundValues.getValue(checkedId)
        settingView.settingListener?.setBackground(background)
        settingView.backgroundTitle.visibility = View.VISIBLE
        settingView.backgroundGroup.visibility = View.GONE
        settingView.backgroundPreview.visibility = View.VISIBLE
        settingView.backgroundPreview.setBackgroundResource(settingView.backgroundResources.getValue(checkedId))
      }
      else -> {
        // checkedId must be in marginIds, since indexOf gives -1 and marginNames[-1] would fail.
        // For example, the third id gives setMargin(2) and the label marginNames[2].
        val index = settingView.marginIds.indexOf(checkedId)
        settingView.settingListener?.setMargin(index)
        settingView.marginTitle.visibility = View.VISIBLE
        settingView.marginGroup.visibility = View.GONE
        settingView.marginLabel.visibility = View.VISIBLE
        settingView.marginLabel.text = settingView.context.getString(settingView.marginNames[index])
      }
    }
  }
}
