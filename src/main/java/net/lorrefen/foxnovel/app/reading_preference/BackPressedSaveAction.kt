/*
 * Back-press action that saves the selected reading preferences only when one to five are chosen,
 * and otherwise shows a toast explaining why nothing was saved.
 */
package net.lorrefen.foxnovel.app.reading_preference

import group.deny.app.util.showToast
import net.lorrefen.foxnovel.R

internal class BackPressedSaveAction(private val fragment: ReadingPreferenceFragment) : () -> Unit {
    override fun invoke() {
        // Zero and more than five selections show different toasts, and neither reaches
        // savePreference.
        if (fragment.mViewModel.selectedItems.size == 0) {
            showToast(
                    fragment.requireContext(),
                    fragment.getString(R.string.desc_save_preference_no)
            )
        } else if (fragment.mViewModel.selectedItems.size > 5) {
            showToast(
                    fragment.requireContext(),
                    fragment.getString(R.string.preference_select_count_toast)
            )
        } else fragment.mViewModel.savePreference()
    }
}
