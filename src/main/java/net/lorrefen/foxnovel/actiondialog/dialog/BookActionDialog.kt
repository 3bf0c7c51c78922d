package net.lorrefen.foxnovel.actiondialog.dialog

import app.popup.model.UserActionPopActionDetail
import net.lorrefen.foxnovel.actiondialog.ActionDialogClickListener

/**
 * A server-configured popup: it shows one action detail; the primary listener takes its close or
 * exit button, the secondary one its link.
 */
interface BookActionDialog {
    fun setPage(page: String)
    fun setPrimaryListener(listener: ActionDialogClickListener?)
    fun setSecondaryListener(listener: ActionDialogClickListener?)
    fun showDetail(detail: UserActionPopActionDetail)
    fun show()
    fun dismiss()
}
