/*
 * Closes the fragment when the recharge dialog reports true on dismissal; false leaves it open.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

internal class PurchaseSuccessDialogCallback(private val fragment: ReaderPaymentDialogFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            fragment.dismiss()
        }
    }
}
