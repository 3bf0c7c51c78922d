package net.lorrefen.foxnovel.app.reading_preference

import androidx.activity.OnBackPressedCallback
import com.google.android.gms.measurement.internal.x_2
import net.lorrefen.foxnovel.R

class PreferenceBackCallback(private val fragment: ReadingPreferenceFragment)
    : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.run {
            // Equal sizes plus containment means the two sets match, whatever their order; an
            // unchanged selection leaves without prompting.
            if (mViewModel.originalItems.size == mViewModel.selectedItems.size&&
                mViewModel.originalItems.containsAll(mViewModel.selectedItems)) {
                activity?.finish()
            } else {
                val dialog = x_2.f(
                    getString(R.string.preference_commit_dia_title),
                    getString(R.string.preference_commit_dia_content),
                    getString(R.string.cancel),
                    getString(R.string.preference_commit_dia_positive))

                // Cancel discards the changes and finishes. Confirm only saves and does not finish
                // here.
                dialog.onNegativeAction = { activity?.finish() }
                dialog.onPositiveAction = { mViewModel.savePreference() }

                dialog.show(childFragmentManager, "PreferenceCommitDialog")

            }
        }
    }
}
