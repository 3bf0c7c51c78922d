/*
 * Shows a centered notice dialog with two buttons, whose clicks go to OnClickDispatcher as types 0
 * and 1, and records when it was dismissed. Either button dismisses the dialog, which runs
 * onDismiss and stores a timestamp under show_push_notice. The checkbox pushes that timestamp into
 * the future.
 */
package net.lorrefen.foxnovel.app.main

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.NoticeDialogBinding
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R

class NoticeTipsDialog : BaseBindingDialogFragment<NoticeDialogBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NoticeDialogBinding {
        val root =
            inflater.inflate(R.layout.notice_tips_dialog, container, false)
        return NoticeDialogBinding.bind(root)
    }

    override fun initViews() {
        binding.leftButton.setOnClickListener(OnClickDispatcher(this, 0))
        binding.rightButton.setOnClickListener(OnClickDispatcher(this, 1))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The stored value is the dismissal time, or six days past it: 1000*60*60*24*6 = 518400000
        // ms, which fits in Int.
        val exTime = System.currentTimeMillis()
        // When checked, the notice is postponed by six days
        RepositoryProvider.getShelfStore().local.preferences.putLong(
            if (binding.noticeCheckBox.isChecked) exTime + 1000 * 60 * 60 * 24 * 6 else exTime,
            "show_push_notice"
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Neither back nor an outside tap closes it, so dismissal goes through the buttons.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            val dm = resources.displayMetrics
            it.window?.setLayout((dm.widthPixels * .83f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.window?.setGravity(Gravity.CENTER)
            it.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION)
        }
    }

}
