/*
 * Tracks the Google Play billing connection for the payment screen and holds the product map and
 * streams it shares. connect registers the view model itself as the client's state listener, so
 * setup and disconnect callbacks push true or false into ready. Because ready starts false,
 * subscribers see not-ready until a setup finishes. Factory builds it around a given
 * BillingClient, and onCleared disposes every subscription added to disposables.
 */
package app.core.google.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/** Holds the Google billing connection state, the loaded products and the restore streams. */
class PaymentDelegateViewModel(val billingClient: BillingClient) : ViewModel(), BillingClientStateListener {

    val skuMaps = HashMap<String, SkuDetails>()
    val ready: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val disposables = CompositeDisposable()
    val restorePurchaseInfoList: PublishSubject<List<Purchase>> = PublishSubject.create()
    val restoreSubsPurchaseInfoList: PublishSubject<List<Purchase>> = PublishSubject.create()
    val acknowledgeResult: PublishSubject<BillingResult> = PublishSubject.create()

    fun connect() {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any response code other than OK, such as a setup error, leaves billing marked not ready.
        ready.onNext(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
    }

    override fun onBillingServiceDisconnected() {
        ready.onNext(false)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    class Factory(private val billingClient: BillingClient) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentDelegateViewModel(billingClient) as T
    }
}
