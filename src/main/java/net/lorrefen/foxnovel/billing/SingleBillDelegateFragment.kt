/*
 * Runs the purchase flow as a fragment: it builds one payment client per configured platform,
 * passes them to a SingleBillViewModel and receives store outcomes through PaymentCallback. The
 * lazily built members depend on each other in a chain: _platforms feeds _paymentClients, and both
 * feed _viewModel. Because of this they must not be read before the fragment is attached, and
 * onCreate is where they are first read. onCreate picks the first platform as the default and
 * subscribes to the view model's order, SKU-detail and bill-result streams on the main thread. It
 * collects those subscriptions so that onDestroy can dispose of them together. Store outcomes
 * arrive in onPurchaseResult, onConsumeResult and completeRestoredOrders, which turn them into
 * toasts, analytics reports or view model calls.
 */
package net.lorrefen.foxnovel.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.reader.feature.billing.BillResultConsumer
import group.deny.platform_api.payment.PaymentClient as BillingHandler
import app.reader.feature.billing.OrderConsumer
import app.reader.feature.billing.PurchaseCompletionTask
import app.reader.feature.billing.SingleBillViewModel
import app.reader.feature.billing.SkuDetailsConsumer
import app.reader.feature.data.model.CompleteOrder
import net.lorrefen.foxnovel.view.LoadingDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.platforminfo.UiHelpers
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_api.payment.model.ActionStatus as PurchaseStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import payment.sdk.analytics.event.PaymentReporter
import group.deny.platform_api.payment.PaymentCallback
import group.deny.platform_api.payment.PaymentClient
import app.core.api.payment.model.ConsumeResult
import group.deny.platform_api.payment.data.PendingPurchase
import app.core.api.payment.model.Purchase2 as Purchase
import group.deny.platform_api.payment.data.PurchaseResult
import net.lorrefen.foxnovel.BuildConfig as PlatformConstants
import payment.sdk.factory.PaymentClientFactory

class SingleBillDelegateFragment : Fragment(), PaymentCallback {

    lateinit var billingClient: BillingHandler

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read once, on first use, and null when the argument is missing; onConsumeResult reports a
     * null source as "0".
     */
    private val _source by lazy {
        arguments?.getString("source")
    }

    private val _disposable by lazy {
        CompositeDisposable()
    }

    /**
     * Reads requireContext(), so reading it before the fragment is attached throws.
     */
    private val available by lazy {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
    }

    /**
     * All payment platforms from [PlatformConstants.PLATFORMS].
     *
     * "googleplay" is removed when Google Play services are unavailable
     * and more than one platform is configured.
     */
    val _platforms: List<String> by lazy {
        UiHelpers.mutableListOf(PlatformConstants.PLATFORMS).apply {
            if (size != 1 && available != ConnectionResult.SUCCESS) {
                remove("googleplay")
            }
        }
    }


    /**
     * Keyed by the platform names in _platforms and created through childFragmentManager, with
     * this fragment passed in.
     */
    val _paymentClients: Map<String, PaymentClient> by lazy {
        PaymentClientFactory.createClients(childFragmentManager, this, _platforms)
    }

    /**
     * Set to the first platform in onCreate; PurchaseSkuPlatformCallback overwrites it with the
     * platform the user picks.
     */
    var selectedPlatform: String? = null

    override fun onConsumeResult(consumeResult: ConsumeResult) {
        if (consumeResult.status == ActionStatus.SUCCESS) {
            // A SKU missing from skuDetailsById is consumed without a report, and a consume that
            // does not succeed is ignored.
            val pendingPurchase = skuDetailsById[consumeResult.sku]
            pendingPurchase?.let {
                PaymentReporter.reportPurchase(pendingPurchase.price, pendingPurchase.sku, _source ?: "0")
            }
        }
    }

    val _viewModel by lazy {
        ViewModelProvider(this,
                SingleBillViewModel.Factory(_paymentClients, requireContext().packageName, _source, _platforms))[SingleBillViewModel::class.java]
    }

    /**
     * Keyed by SKU id, as the lookup in onConsumeResult shows; LinkedHashMap keeps the entries in
     * insertion order.
     */
    val skuDetailsById: MutableMap<String, PendingPurchase> = LinkedHashMap()

    val _loading by lazy {
        LoadingDialog(requireContext())
    }

    override fun completeRestoredOrders(restoreSkus: List<Purchase>) {
        // Makes one CompleteOrder per restored purchase, each stamped with this app's package
        // name; an empty list makes no calls.
        restoreSkus.forEach { sku ->
            _viewModel.complete(
                    CompleteOrder(
                            packageName = requireContext().packageName,
                            orderId = sku.orderId,
                            sku = sku.sku,
                            purchaseToken = sku.purchaseToken,
                            payload = sku.payload
                    )
            )
        }
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            PurchaseStatus.SUCCESS -> {
                // A success without a purchase object does nothing; otherwise the completion task
                // runs 200 ms later on the UI thread, posted through the activity's decor view.
                purchaseResult.purchase?.let { it ->
                    requireActivity().window.decorView.postDelayed(
                            PurchaseCompletionTask(
                                    this@SingleBillDelegateFragment,
                                    it
                            ), 200L
                    )
                }
            }
            PurchaseStatus.PRODUCT_OWNED -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                // An item the user already owns is recovered by asking the view model to restore.
                _viewModel.restore()
            }
            PurchaseStatus.USER_CANCEL -> {
                Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
            }

            PurchaseStatus.UNKNOWN_ERROR -> {
                UiHelpers.toast(requireContext(), "Unable complete Charge")
            }

            // The store's other outcomes (not signed in, payment pending) need nothing here.
            else -> {
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this fragment instance across configuration changes, so the clients and
        // subscriptions survive a rotation.
        retainInstance = true
        // Throws IndexOutOfBoundsException if no platform remains; this is also where _platforms
        // is read for the first time.
        selectedPlatform = _platforms[0]
        _viewModel.orders
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(OrderConsumer(this))
            .subscribe()
            .let { _disposable.add(it) }

        _viewModel.skuDetails
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SkuDetailsConsumer(this))
            .subscribe()
            .let { _disposable.add(it) }

        _viewModel.billResult.observeOn(AndroidSchedulers.mainThread()).doOnNext(BillResultConsumer(this)).subscribe()
                .let { _disposable.add(it) }

    }

    override fun onDestroy() {
        // Disposes every stream subscription made in onCreate before the fragment is torn down.
        _disposable.dispose()
        super.onDestroy()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a client registered as "huawei", or failing that as "google_huawei", receives
        // activity results; clients for other platforms get none.
        val huaweiClient = _paymentClients["huawei"] ?: _paymentClients["google_huawei"]
        huaweiClient?.onActivityResult(requestCode, resultCode, data)
    }
}
