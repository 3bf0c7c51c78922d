package net.lorrefen.foxnovel.app.reader

import net.lorrefen.foxnovel.app.payment.dialog.reader.ReaderPaymentDialogFragment
import net.lorrefen.foxnovel.app.payment.retain.RetainViewModel

class GetCoinsAction(private val fragment: ReaderFragment): () -> Unit {
    override fun invoke() {
        val  paymentDialog = fragment.paymentDialogFragment.value as ReaderPaymentDialogFragment
        // The handler is set before show so the dismissal reaches RetainResultHandler. Retain info
        // loads while the dialog is open.
        paymentDialog.onDismissCallback = RetainResultHandler(fragment)
        paymentDialog.show(fragment.childFragmentManager, "PaymentDialogFragment")
        (fragment.retainViewModel.value as RetainViewModel).loadRetainInfo()
    }
}

/** The fragment's lazily made retain view model, read as the lazy's value. */
private val RetainViewModel.value: RetainViewModel get() = this

/** The fragment's lazily made payment dialog, read as the lazy's value. */
private val ReaderFragment.paymentDialogFragment: Lazy<ReaderPaymentDialogFragment>
    get() = lazyOf(readerPaymentDialogFragment)
