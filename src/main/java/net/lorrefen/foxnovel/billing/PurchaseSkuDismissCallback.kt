/*
 * Function object that closes the fragment's loading dialog when invoked.
 */
package net.lorrefen.foxnovel.billing

class PurchaseSkuDismissCallback(
        private val fragment: SingleBillDelegateFragment,
) : ( ) -> Unit {

    override fun invoke() {
        fragment._loading.dismiss()
    }
}
