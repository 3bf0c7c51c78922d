/*
 * Runs a full-width purchase dialog anchored at the bottom of the screen. Products are listed
 * through the controller's adapter, and billing callbacks arrive through PaymentListener. The
 * consumer classes in this package share its state: they read and write currPlatform,
 * pendingCount, subscribeList, skuProductMap and both loading dialogs as the view model's streams
 * emit. Successful purchases from onPurchaseResult go to viewModel.closeAllOrders, and outcomes
 * come back through reportPurchaseResult. Dismissal passes dismissArg to onDismissCallback.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.payment.PaymentLoadingDialog
import app.framework.common.ui.reader_group.payment.PaymentViewModelFactory
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogViewModel
import app.core.api.payment.model.ConsumeResult
import billing.ProductDiscount
import app.core.api.payment.model.Purchase2 as Purchase
import group.deny.platform_api.payment.data.PurchaseResult
import app.core.api.payment.model.Purchase2 as RestoreSku
import com.facebook.internal.AppEventReceiver
import net.lorrefen.foxnovel.BuildConfig
import app.binding.PurchaseProductBinding
import group.deny.app.analytics.SensorsAnalytics
import group.deny.platform_api.payment.PaymentCallback as PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.GooglePayment
import java.util.concurrent.atomic.AtomicInteger
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import app.feedback.data.PaymentChannel
import app.feedback.data.ProductInfo
import net.lorrefen.foxnovel.BaseBindingDialogFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.mine.VipViewModel
import net.lorrefen.foxnovel.view.LoadingDialog
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver as PageStateHelper
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController as SubscribeController
import payment.PaymentHelper
import app.viewmodel.ViewModelFactory

class ReaderPaymentDialogFragment :
    BaseBindingDialogFragment<PurchaseProductBinding>(),
    PaymentListener {
    /**
     * View setup happens in onViewCreated instead; this hook does nothing.
     */
    override fun initViews() {
    }

    /**
     * Set by PaymentStateConsumer on a successful load. Because it is lateinit, reading it earlier
     * throws.
     */
    internal lateinit var currPlatform: String

    private var pendingPurchaseCheck = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PurchaseProductBinding {
        // Inflates without attaching, so the dialog framework adds the view to its container.
        return PurchaseProductBinding.bind(
            inflater.inflate(
                R.layout.dialog_reader_fragment_payment_layout,
                container,
                false
            )
        )
    }

    /**
     * Must be assigned before onViewCreated reads its adapter and before a successful loading
     * state sets subsType.
     */
    internal lateinit var controller: SubscribeController

    /**
     * Drives the loading, content, empty and error pages for ProductListConsumer. It must be set
     * before the first product-list state arrives.
     */
    internal lateinit var mStateHelper: PageStateHelper

    /**
     * Passed to onDismissCallback on dismissal. It stays true unless a finished purchase batch in
     * PaymentResultConsumer clears it.
     */
    var dismissArg = true
    var onDismissCallback: ((Boolean) -> Unit) = {}

    /**
     * Kept as the same list object, so anything holding the reference sees each replacement that
     * PaymentChannelsConsumer makes.
     */
    internal val subscribeList = mutableListOf<PaymentChannel>()
    /**
     * Unregistered from LocalBroadcastManager in onDestroyView.
     */
    private val payReceiver = AppEventReceiver(this, 15)

    /**
     * onPurchaseResult drops every result unless this and isVisible are both true.
     */
    private var resumed = true

    /**
     * reportPurchaseResult looks products up here by id. An SKU missing here produces no analytics
     * event.
     */
    private val totalProductList: ArrayList<ProductInfo> by lazy {
        arrayListOf()
    }

    // Google Play is dropped when the availability check fails and it is not the only platform
    private val platforms: List<String> by lazy {
        // A non-zero result is any status other than success for the required Play services
        // version. For example, a list of googleplay and huawei without Play services leaves only
        // huawei, while a one-entry list is kept as is.
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext(), GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        // toMutableList makes a copy, so the removal does not alter BuildConfig.PLATFORMS.
        val list = BuildConfig.PLATFORMS.toMutableList()
        if (list.size != 1 && availability != 0) {
            list.remove("googleplay")
        }
        list
    }

    /**
     * When absent, the view model receives an empty eventId and PaymentResultConsumer logs "0" in
     * its place.
     */
    internal val source by lazy {
        arguments?.getString("source")
    }

    private val sourcePage by lazy {
        arguments?.getString("source_page") ?: ""
    }

    /**
     * Shown and hidden by PaymentStateConsumer. Back can cancel it, but an outside touch cannot.
     */
    internal val paymentLoadingDialog: PaymentLoadingDialog by lazy {
        PaymentLoadingDialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Transparent).apply{
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    private val vipViewModel by lazy {
        // Scoped to this fragment; onResume pushes a refresh through its refreshSubject on every
        // resume.
        ViewModelProvider(this, ViewModelFactory(18)).get(VipViewModel::class.java)
    }

    internal val viewModel: ReaderPaymentDialogViewModel by lazy {
        // Scoped to the activity, so the same instance outlives this dialog and the factory
        // arguments only take effect when it is first created.
        ViewModelProvider(
            requireActivity(),
            PaymentViewModelFactory(
                paymentClients = paymentClients, eventId = source.orEmpty(), platforms = platforms
            )
        ).get(ReaderPaymentDialogViewModel::class.java)
    }

    internal val paymentClients: Map<String, PaymentHelper> by lazy {
        viewModel.paymentClients
    }

    /**
     * Shared by the order, completion and result consumers; onDismiss also hides it.
     */
    internal val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * Returns without reporting if the fragment is detached. Otherwise it replaces the loading
     * dialog with an error alert and reports the SKU as failed, passing orderId as the error text.
     */
    private fun showPurchaseError(sku: String, orderId: String?, message: String?) {
        if (!isAdded) return
        loadingDialog.dismiss()
        // Falls back to a generic message when the billing result carries none.
        val errorMsg = message ?: getString(R.string.dialog_text_error_other)
        AlertDialog.Builder(requireContext())
            .setMessage(errorMsg)
            .setPositiveButton(
                getString(R.string.confirm), null
            )
            .setTitle(getString(R.string.dialog_title_error_purchase))
            .create()
            .show()
        reportPurchaseResult(sku, orderId, false)
    }

    // Orders sent for completion that have not returned a result yet
    internal val pendingCount = AtomicInteger()

    /**
     * PaymentResultConsumer logs purchase success with the entry's eventId and productId; SKUs
     * absent here are not logged.
     */
    internal val skuProductMap = mutableMapOf<String, ProductDiscount>()

    /**
     * Each SKU here can be reported once; reportPurchaseResult removes it, so a second result for
     * the same SKU sends nothing.
     */
    private val pendingPurchases = mutableListOf<Purchase>()

    /**
     * Sends at most one completion event per pending SKU. The SKU leaves pendingPurchases before
     * the product lookup, so a missing product still uses up the entry. Coin and bonus amounts
     * that do not parse count as 0, and price is divided by 100, so 499 becomes 4.99. Any platform
     * key containing huawei is reported as huawei, every other key as googleplay.
     */
    internal fun reportPurchaseResult(
        sku: String,
        error: String?,
        result: Boolean
    ) {
        val product = pendingPurchases.find { it.sku == sku } ?: return
        pendingPurchases.remove(product)
        val productInfo = totalProductList.find { it.id == sku } ?: return
        SensorsAnalytics.trackCompletePurchase(
            productInfo.coinAmount.toIntOrNull() ?: 0,
            productInfo.price / 100f,
            productInfo.bonusAmount.toIntOrNull() ?: 0,
            productInfo.id,
            result,
            if (currPlatform.contains("huawei")) "huawei" else "googleplay",
            "1",
            sourcePage,
            error,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires on every view creation, so a recreated view logs the display again.
        SensorsAnalytics.trackShowQuickPurchase(sourcePage, source, null, null)
        // Without an item animator, list updates redraw in place without change animations.
        binding.productList.itemAnimator = null
        val mLayoutManager = LinearLayoutManager(requireContext())
        binding.productList.layoutManager = mLayoutManager
        binding.productList.adapter = controller.adapter
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        val status = purchaseResult.status
        val sku = purchaseResult.purchase
        // Results that arrive while paused or hidden are dropped before any branch runs, errors
        // included.
        if (!(resumed && isVisible)) return
        when (status) {
            ActionStatus.SUCCESS -> {
                // Only a non-null purchase is closed; a null one leaves the success unhandled.
                sku?.let { viewModel.closeAllOrders(listOf(it)) }
            }

            ActionStatus.USER_CANCEL -> {
                // Checked because requireContext throws when the fragment is detached.
                if (!isAdded) return
                val token = purchaseResult.productId
                Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                // purchaseResult.productId serves as the token to consume; an empty value only
                // shows the toast.
                if (token.isNotEmpty()) {
                    // The current client, if present, must be a GooglePayment; with no client, the
                    // id falls back to googleplay.
                    val googlePayment = paymentClients[currPlatform] as GooglePayment?
                    viewModel.consumePurchase(
                        token, googlePayment?.googlePlayId ?: "googleplay"
                    )
                }
            }

            ActionStatus.PENDING -> {

            }

            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(
                    requireContext(), "You have owned the product", Toast.LENGTH_SHORT
                ).show()
                viewModel.restoreBills()
            }

            else -> {
                // Every remaining status, whether an unknown error or not, goes to
                // showPurchaseError with productId as the SKU to report.
                val token = purchaseResult.productId
                val msg = purchaseResult.message
                val orderId = purchaseResult.orderId
                when (status) {
                    ActionStatus.UNKNOWN_ERROR -> {
                        showPurchaseError(token, orderId, msg)
                    }

                    else -> {
                        showPurchaseError(token, orderId, msg)
                    }
                }
            }
        }
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
    }

    override fun onRestoreResult(restoreSkus: List<*>) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The huawei client is resumed if present, otherwise the google_huawei one. This runs for
        // any result code, before the OK check.
        paymentClients["huawei"]?.apply {
            (this as GooglePayment).folIabResume()
        } ?: paymentClients["google_huawei"]?.apply {
            (this as GooglePayment).folIabResume()
        }
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 100) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Unregisters payReceiver before the base class tears down the view.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payReceiver)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback receives true unless a finished purchase batch cleared dismissArg; the
        // loading dialog is closed so it is not left showing.
        onDismissCallback.invoke(dismissArg)
        loadingDialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Each resume sets resumed again, requests a VIP refresh and resumes the huawei or
        // google_huawei client, as onActivityResult does.
        with(vipViewModel){
            refreshSubject.onNext(1)
        }
        paymentClients["huawei"]?.apply {
            (this as GooglePayment).folIabResume()
        } ?: paymentClients["google_huawei"]?.apply {
            (this as GooglePayment).folIabResume()
        }
        // -2 is WRAP_CONTENT, so the window spans the screen width and its height follows the
        // content.
        dialog?.window?.setLayout(requireContext().resources.displayMetrics.widthPixels, -2)
        dialog?.window?.setGravity(Gravity.BOTTOM)

        if (pendingPurchaseCheck) {
            viewModel.billingRepository.client.refreshData()
            dismiss()
            pendingPurchaseCheck = false
        }
    }
}
