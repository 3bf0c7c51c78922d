/*
 * Shows a confirm dialog for unbinding, centred and sized to 83% of the screen width in onStart.
 * message and hideButton must be set before the view is created, because onViewCreated reads them
 * once to fill the text, label the confirm button and show or hide cancel. confirmAction and
 * platformInfo are read later, at click time, by UnbindClickListener.
 */
package net.lorrefen.foxnovel.app.settings.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.model.l_2
import app.binding.ConfirmDialogBinding4 as ConfirmDialogBinding
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.BaseBindingDialogFragment

class UnbindConfirmDialog : BaseBindingDialogFragment<ConfirmDialogBinding>() {

    var platformInfo: l_2? = null
    var message = ""
        set(value) {
            // Any assignment, even of an empty string, sets hasMessage, which switches the confirm
            // label to R.string.confirm.
            field = value
            hasMessage = true
        }

    var hideButton = false

    private var hasMessage = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ConfirmDialogBinding {
        return ConfirmDialogBinding.bind(
            inflater.inflate(
                R.layout.confirm_dialog4,
                parent,
                false
            )
        )
    }

    override fun initViews() {}

    override fun onStart() {
        super.onStart()
        val localDialog = dialog ?: return
        val displayMetrics = resources.displayMetrics

        localDialog.window?.also {
            // For example, a 1080 px wide screen gives 1080 × 0.83 = 896.4, which is truncated to
            // 896 px.
            it.setLayout(
                (displayMetrics.widthPixels * 0.83f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        localDialog.window?.also {
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.let {
            it.cancelButton.setOnClickListener(UnbindClickListener(this, 1))
            it.confirmButton.setOnClickListener(UnbindClickListener(this, 0))
            it.description.text = message
            it.confirmButton.text = getString(
                if (hasMessage) R.string.confirm else R.string.account_unbind_dialog_btn_confirm
            )
            // hideButton also makes the confirm click skip the unbind, so confirm then only
            // dismisses.
            it.cancelButton.visibility = if (hideButton) View.GONE else View.VISIBLE
        }
    }

    /** Runs when the unbind is confirmed (the account screen's unbind call). */
    var confirmAction: (() -> Unit)? = null

    fun setDialogOnClickListener(action: () -> Unit) {
        confirmAction = action
    }
}
