/*
 * Handles the system back press on the reading-preference screen. If the user's selection matches
 * what was loaded, the activity closes. Otherwise a dialog asks whether to discard the changes or
 * save them.
 */
package net.lorrefen.foxnovel.app.reading_preference

import androidx.activity.OnBackPressedCallback
import net.lorrefen.foxnovel.app.dialog.NormalDialog
import net.lorrefen.foxnovel.R

class PreferenceBackCallback(private val fragment: ReadingPreferenceFragment)
    : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.run {
            // Checking the sizes first and then containsAll means the sets are equal regardless of
            // order. For example, original {A, B} and selected {B, A} pass both checks and close
            // the screen.
            if (mViewModel.originalItems.size == mViewModel.selectedItems.size&&
                mViewModel.originalItems.containsAll(mViewModel.selectedItems)) {
                activity?.finish()
            } else {
                val dialog = NormalDialog.create(
                    getString(R.string.preference_commit_dia_title),
                    getString(R.string.preference_commit_dia_content),
                    getString(R.string.cancel),
                    getString(R.string.preference_commit_dia_positive))

                dialog.onNegativeAction = { activity?.finish() }
                // Saving does not close the activity here. The view model reports the save result
                // through its eventSubject.
                dialog.onPositiveAction = { mViewModel.savePreference() }

                dialog.show(childFragmentManager, "PreferenceCommitDialog")

            }
        }
    }
}
