/*
 * Records the chosen platform on the fragment, then starts a purchase of the stored SKU only if
 * that platform has a client.
 */
package net.lorrefen.foxnovel.billing

class PurchaseSkuPlatformCallback(
        private val fragment: SingleBillDelegateFragment,
        private val skuId: String,
) : (String) -> Unit {

    override fun invoke(platform: String) {
        fragment.selectedPlatform = platform
        fragment._paymentClients[platform]?.let { paymentClient ->
            fragment._viewModel.purchase(skuId, platform)
        }
    }
}
