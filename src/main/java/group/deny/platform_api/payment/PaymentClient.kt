package group.deny.platform_api.payment

import android.content.Intent
import app.core.api.payment.model.Purchase2
import group.deny.platform_api.payment.data.PendingPurchase
import io.reactivex.Observable

/** One store's payment client: loads products, buys one and finishes (consumes) the purchase. */
interface PaymentClient {
    fun platform(): String

    fun finishPurchase(purchaseToken: String, skuId: String)

    fun purchase(skuId: String, contentType: Int, orderId: String)

    fun fetchProductList(skuIds: List<String>, contentType: Int): Observable<List<PendingPurchase>>

    fun observeReady(): Observable<Boolean>

    fun refresh()

    fun setup()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /** The channel name the payment screens report, which is the platform name. */
    fun channelName(): String = platform()

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = onActivityResult(requestCode, resultCode, data)

    /** Called when the paying screen comes back; the Google Play client needs nothing then. */
    fun onResume() {}

    /** The purchases the store still holds for this app (an owned product), once. */
    fun queryPurchases(): Observable<List<Purchase2>>

    /** Hands purchases the store still holds to the callback as paid ones, so they are completed. */
    fun reportOwned(purchases: List<Purchase2>)
}
