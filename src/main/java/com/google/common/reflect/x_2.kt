package com.google.common.reflect

import app.framework.common.ui.reader_group.WelvaNoFragment
import model.PaymentProduct
import net.lorrefen.foxnovel.app.download.ChapterDownloadFragment
import net.lorrefen.foxnovel.app.payment.dialog.RetainActionListener
import net.lorrefen.foxnovel.app.payment.dialog.RetainConfirmDialog
import net.lorrefen.foxnovel.app.payment.dialog.RetainDialog

/**
 * What b, c and d hold depends on a. Each constructor sets a and fills the fields that its mode
 * reads. As the retain dialog's listener, b is the host fragment (a 2: the reader's WelvaNoFragment,
 * otherwise ChapterDownloadFragment), c the RetainDialog and d the PaymentProduct it offers.
 */
class x_2 : RetainActionListener {

  @JvmField
  val a: Int

  @JvmField
  var b: Any? = null

  @JvmField
  var c: Any? = null

  @JvmField
  var d: Any? = null

  override fun onLeaveRequested() {
    when (a) {
      // Both branches show the same dialogs and differ only in the host fragment type held in b.
      2 -> {
        val confirmDialog = RetainConfirmDialog()
        val retainDialog = c as RetainDialog
        val orderCreateListener = androidx.work.impl.model.l_2(3, retainDialog, confirmDialog)
        confirmDialog.listener = orderCreateListener
        val fragmentManager = (b as WelvaNoFragment).childFragmentManager
        confirmDialog.show(fragmentManager, "RetainConfirmDialog")
        retainDialog.setConfirmShown(true)
      }
      else -> {
        val confirmDialog = RetainConfirmDialog()
        val retainDialog = c as RetainDialog
        val orderCreateListener = androidx.work.impl.model.l_2(confirmDialog, 15, retainDialog, false)
        confirmDialog.listener = orderCreateListener
        val fragmentManager = (b as ChapterDownloadFragment).childFragmentManager
        confirmDialog.show(fragmentManager, "RetainConfirmDialog")
        retainDialog.setConfirmShown(true)
      }
    }
  }

  override fun onPayRequested() {
    when (a) {
      // Both branches pass the same payment arguments and differ only in the host fragment type.
      2 -> {
        val product = d as PaymentProduct
        val productId = product.productId
        val price = product.price.toString()
        val paymentDialog = net.lorrefen.foxnovel.billing.PaymentDialogFragment.newInstance(
          productId, "mine"
        )
        val fragmentManager = (b as WelvaNoFragment).childFragmentManager
        paymentDialog.show(fragmentManager, "PaymentDialogFragment")
      }
      else -> {
        val product = d as PaymentProduct
        val productId = product.productId
        val price = product.price.toString()
        val paymentDialog = net.lorrefen.foxnovel.billing.PaymentDialogFragment.newInstance(
          productId, "mine"
        )
        val fragmentManager = (b as ChapterDownloadFragment).childFragmentManager
        paymentDialog.show(fragmentManager, "PaymentDialogFragment")
      }
    }
  }

  /** The Me tab's retain listener: b the host fragment, c the RetainDialog, d its charge (flag false: not the reader). */
  constructor(b: Any?, reader: Boolean, c: Any?, d: Any?) : this(b, if (reader) 2 else 3, c, d)

  constructor(b: Any?, a: Int, c: Any?, d: Any?) {
    this.a = a
    this.b = b
    this.c = c
    this.d = d
  }
}
