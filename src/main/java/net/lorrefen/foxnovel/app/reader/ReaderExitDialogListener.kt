/*
 * Handles the reader's exit dialog button, then reports the click to analytics.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.DialogInterface
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderExitDialogListener(private val fragment: ReaderFragment, private val type: Int) :
  DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // Type 0 finishes the activity unless keepActivityOnExit is set. Any other type marks the
    // fragment as loading for the first time, reloads the view model and resets the state helper.
    when (type) {
      0 -> {
        if (fragment.keepActivityOnExit.not()) {
          fragment.requireActivity().finish()
        }
      }
      else -> {
        fragment.isFirstLoad = true
        fragment.viewModel.reload()
        fragment.mStateHelper.reset()
      }
    }
    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
  }
}
