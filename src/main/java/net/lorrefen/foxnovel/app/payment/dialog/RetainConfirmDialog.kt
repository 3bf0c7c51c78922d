/*
 * Shows a confirmation dialog with leave and stay buttons that the user must answer, since back
 * press and outside taps are both ignored. Each button gets its own listener, built from this
 * dialog and a button index. In onStart the window is sized to three quarters of the screen width
 * and centred.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.LeaveConfirmViewBinding
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R

class RetainConfirmDialog : BaseBindingDialogFragment<LeaveConfirmViewBinding>() {

    var listener: PaymentDialogListener? = null

    override fun initViews() {
        // leaveText gets index 0 and stayText gets index 1, and each listener keeps a reference to
        // this dialog.
        binding!!.leaveText.setOnClickListener(RetainConfirmDialogListener(this, 0))
        binding!!.stayText.setOnClickListener(RetainConfirmDialogListener(this, 1))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LeaveConfirmViewBinding {
        return LeaveConfirmViewBinding.bind(
            layoutInflater.inflate(R.layout.dialog_retain_confirm, container, false)
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCancelable(false)

            it.setCanceledOnTouchOutside(false)
            val dm = resources.displayMetrics
            // Width comes from the current display, for example 1080 px wide gives (1080 *
            // 0.75).toInt() = 810 px, and the height wraps the content.
            it.window?.setLayout((dm.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.window?.setGravity(Gravity.CENTER)
        }
    }
}
