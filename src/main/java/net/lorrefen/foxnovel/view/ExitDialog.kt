/*
 * Shows an exit prompt pinned to the bottom of the screen at full width. Its confirm and cancel
 * buttons share one click listener class, told apart by an index.
 */
package net.lorrefen.foxnovel.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ExitDialogBinding
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R

class ExitDialog : BaseBindingDialogFragment<ExitDialogBinding>() {

    /**
     * Passed to the confirm action; when it is null, confirming only dismisses the dialog.
     */
    var callback: MainActivity? = null

    override fun initViews() {
        // no op
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExitDialogBinding {
        return ExitDialogBinding.bind(inflater.inflate(R.layout.exit_dialog, container, false))
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index 0 marks the confirm button and 1 the cancel button for ExitDialogClickListener,
        // which chooses what a click does from that index.
        binding!!.exitOk.setOnClickListener(ExitDialogClickListener(this, 0))
        binding!!.exitCancel.setOnClickListener(ExitDialogClickListener(this, 1))
    }
}
