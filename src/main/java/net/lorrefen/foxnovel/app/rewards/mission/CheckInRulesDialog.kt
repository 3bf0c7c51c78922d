/*
 * Shows the check-in rules in a dialog whose window is set to three quarters of the screen width
 * with wrapped height. Its close button dismisses it through RewardsClickListener with click type
 * 0.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CheckinRulesViewBinding
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R

class CheckInRulesDialog : BaseBindingDialogFragment<CheckinRulesViewBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CheckinRulesViewBinding {
        // Inflating with attachToRoot false returns the layout root unattached, and bind wraps
        // that root.
        return CheckinRulesViewBinding.bind(
            inflater.inflate(
                R.layout.checkin_rules_dialog,
                container,
                false
            )
        )
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = requireContext().resources.displayMetrics
        // By onStart the dialog's window exists, so the size holds; a 1080 px wide screen gives
        // 1080 × 0.75 = 810 px, and toInt truncates any fraction.
        dialog?.window?.setLayout((displayMetrics.widthPixels * .75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener(RewardsClickListener(this, 0))
    }

    override fun initViews() {
    }

    /**
     * The dialog is built with this theme rather than the default dialog theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }
}
