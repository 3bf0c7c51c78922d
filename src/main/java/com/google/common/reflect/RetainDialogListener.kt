package com.google.common.reflect

import app.framework.common.ui.reader_group.WelvaNoFragment
import model.PaymentProduct
import net.lorrefen.foxnovel.app.download.ChapterDownloadFragment
import net.lorrefen.foxnovel.app.payment.dialog.RetainActionListener
import net.lorrefen.foxnovel.app.payment.dialog.RetainConfirmDialog
import net.lorrefen.foxnovel.app.payment.dialog.RetainDialog

/**
 * What host, dialog and charge hold depends on mode. Each constructor sets mode and fills the fields that its mode
 * reads. As the retain dialog's listener, host is the host fragment (mode 2: the reader's WelvaNoFragment,
 * otherwise ChapterDownloadFragment), dialog the RetainDialog and charge the PaymentProduct it offers.
 */
class RetainDialogListener : RetainActionListener {

  @JvmField
  val mode: Int

  @JvmField
  var host: Any? = null

  @JvmField
  var dialog: Any? = null

  @JvmField
  var charge: Any? = null

  override fun onLeaveRequested() {
    when (mode) {
      // Both branches show the same dialogs and differ only in the host fragment type held in host.
      2 -> {
        val confirmDialog = RetainConfirmDialog()
        val retainDialog = dialog as RetainDialog
        val orderCreateListener = androidx.work.impl.model.l_2(3, retainDialog, confirmDialog)
        confirmDialog.listener = orderCreateListener
        val fragmentManager = (host as WelvaNoFragment).childFragmentManager
        confirmDialog.show(fragmentManager, "RetainConfirmDialog")
        retainDialog.setConfirmShown(true)
      }
      else -> {
        val confirmDialog = RetainConfirmDialog()
        val retainDialog = dialog as RetainDialog
        val orderCreateListener = androidx.work.impl.model.l_2(confirmDialog, 15, retainDialog, false)
        confirmDialog.listener = orderCreateListener
        val fragmentManager = (host as ChapterDownloadFragment).childFragmentManager
        confirmDialog.show(fragmentManager, "RetainConfirmDialog")
        retainDialog.setConfirmShown(true)
      }
    }
  }

  override fun onPayRequested() {
    when (mode) {
      // Both branches pass the same payment arguments and differ only in the host fragment type.
      2 -> {
        val product = charge as PaymentProduct
        val productId = product.productId
        val paymentDialog = net.lorrefen.foxnovel.billing.PaymentDialogFragment.newInstance(
          productId, "mine"
        )
        val fragmentManager = (host as WelvaNoFragment).childFragmentManager
        paymentDialog.show(fragmentManager, "PaymentDialogFragment")
      }
      else -> {
        val product = charge as PaymentProduct
        val productId = product.productId
        val paymentDialog = net.lorrefen.foxnovel.billing.PaymentDialogFragment.newInstance(
          productId, "mine"
        )
        val fragmentManager = (host as ChapterDownloadFragment).childFragmentManager
        paymentDialog.show(fragmentManager, "PaymentDialogFragment")
      }
    }
  }

  /** The Me tab's retain listener: host the host fragment, dialog the RetainDialog, charge its PaymentProduct (flag false: not the reader). */
  constructor(host: Any?, reader: Boolean, dialog: Any?, charge: Any?) : this(host, if (reader) 2 else 3, dialog, charge)

  constructor(host: Any?, mode: Int, dialog: Any?, charge: Any?) {
    this.mode = mode
    this.host = host
    this.dialog = dialog
    this.charge = charge
  }
}
