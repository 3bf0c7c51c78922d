/*
 * A bottom-anchored dialog in which the user picks a payment channel from three fixed rows and
 * which reacts to purchase outcomes from the payment clients. The platform list comes from build
 * config, filtered by Play services availability, and feeds both the client factory and the view
 * model factory, each built lazily on first access. onViewCreated registers the row views as
 * parallel lists, then subscribes on the main thread to view model streams: channel updates fill
 * rows and pick a platform, and SKU updates fill a map that is read when a consume succeeds.
 * Client callbacks submit, acknowledge or cancel purchases, or show a failure dialog.
 */
package net.lorrefen.foxnovel.billing

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BuildConfig as PlatformConfig
import core.sdk.app.databinding.PaymentDialogTwoBinding
import core.sdk.app.util.PaymentUtils
import group.deny.platform_api.payment.PaymentCallback
import app.core.api.payment.model.ConsumeResult
import group.deny.platform_api.payment.data.PendingPurchase
import app.core.api.payment.model.Purchase2
import group.deny.platform_api.payment.data.PurchaseResult
import payment.sdk.factory.PaymentClientFactory
import payment.sdk.analytics.event.PaymentReporter
import app.feedback.data.PaymentChannel
import data.shared.event.tracking.Analytics
import net.lorrefen.foxnovel.R
import app.common.ui.BaseDialogFragment
import app.common.ui.payment.PaymentDialogTwoViewModel
import net.lorrefen.foxnovel.view.LoadingDialog
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver as StatusHelper
import java.util.concurrent.atomic.AtomicInteger

class PaymentDialogTwoFragment : BaseDialogFragment<PaymentDialogTwoBinding>(), PaymentCallback {

    /**
     * Starts empty; the failure and cancel paths log analytics only when it is non-empty.
     */
    private var productId = ""
    /**
     * Set first when the channel list arrives; the click handlers, refreshRadioButtons and the
     * analytics paths read it, so calling them before that emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currPlatform: String
    /**
     * Position i in this list matches row i of the view lists filled in onViewCreated.
     */
    private val channels = mutableListOf<PaymentChannel>()

    // Google Play is dropped when Play services are unavailable and other platforms remain
    private val platforms by lazy {
        // Queried once, on first access to platforms, so a later change in Play services state is
        // not seen.
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        PlatformConfig.PLATFORMS.toMutableList().also {
            // Example: [googleplay, paypal] without Play services becomes [paypal], while
            // [googleplay] on its own is kept.
            if (it.size != 1 && availability != ConnectionResult.SUCCESS) {
                it.remove("googleplay")
            }
        }
    }

    /**
     * May be null; onConsumeResult reports "0" in that case.
     */
    private val source by lazy {
        arguments?.getString("source")
    }

    /**
     * An empty string is passed to the view model when the argument is missing.
     */
    private val skuId by lazy {
        arguments?.getString("args_sku_id") ?: ""
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): PaymentDialogTwoBinding {
        return PaymentDialogTwoBinding.inflate(inflater, parent, false)
    }

    private val paymentClients by lazy {
        // Clients are looked up by platform key, both with currPlatform and with fixed keys such
        // as "huawei".
        PaymentClientFactory.createClients(childFragmentManager, this, platforms)
    }

    /**
     * The first access happens in the onViewCreated subscriptions, and that also creates
     * paymentClients and platforms.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            PaymentDialogTwoViewModel.Factory(
                paymentClients,
                source,
                platforms,
                skuId
            )
        ).get(
            PaymentDialogTwoViewModel::class.java
        )
    }

    /**
     * Dismissed by the order and purchase-complete streams and by showPurchaseFailure; being lazy,
     * a dismiss call may be what constructs it.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }
    private val requestCounter = AtomicInteger()
    /**
     * Keyed by skuId, so a repeated id replaces the earlier details; insertion order is kept.
     */
    private val skuDetailsMap = linkedMapOf<String, PendingPurchase>()
    /**
     * These five lists run parallel: index 0 is Google, 1 is PayPal and 2 is Huawei, set by the
     * add order in onViewCreated.
     */
    private val paymentViews = arrayListOf<View>()
    private val titleViews = arrayListOf<AppCompatTextView>()
    private val discountViews = arrayListOf<AppCompatTextView>()
    private val radioButtons = arrayListOf<AppCompatImageButton>()
    private val iconViews = arrayListOf<AppCompatImageView>()

    private var stateHelper: StatusHelper? = null
    /**
     * A channel whose platform is missing from this map keeps the icon from the layout.
     */
    private val channelIcons = mapOf(
        "googleplay" to R.drawable.ic_payment_channel_google,
        "huawei" to R.drawable.ic_payment_channel_huawei,
        "paypal" to R.drawable.ic_payment_channel_paypal
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(mBinding) {

            // The add order must match across all lists, because the click handlers and the
            // channel loop use one shared index.
            paymentViews.add(ctlPaymentGoogle)
            paymentViews.add(ctlPaymentPaypal)
            paymentViews.add(ctlPaymentHuawei)

            titleViews.add(tvPaymentGoogle)
            titleViews.add(tvPaymentPaypal)
            titleViews.add(tvPaymentHuawei)

            discountViews.add(tvPaymentGoogleDiscount)
            discountViews.add(tvPaymentPaypalDiscount)
            discountViews.add(tvPaymentHuaweiDiscount)

            radioButtons.add(rbPaymentGoogle)
            radioButtons.add(rbPaymentPaypal)
            radioButtons.add(rbPaymentHuawei)

            iconViews.add(ivPaymentGoogle)
            iconViews.add(ivPaymentPaypal)
            iconViews.add(ivPaymentHuawei)

            // The retry action of the error state calls getPrime.
            stateHelper = StatusHelper(productPageState).apply {
                setEmptyState(R.drawable.img_list_empty_state, "There is Nothing.")
                setErrorState("Something went wrong", ::getPrime)
            }

            // Row i selects channels[i], so a row is only usable once a channel exists at that
            // position.
            paymentViews.forEachIndexed { index, view ->
                view.setOnClickListener { handleRechargeViewClick(index) }
            }

            radioButtons.forEachIndexed { index, button ->
                button.setOnClickListener { handleRadioButtonClick(index) }
            }

            btnClose.setOnClickListener { dismiss() }

            mDisposables.add(
                viewModel._skuDetails.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // Emissions without data are ignored.
                        it.data?.let { details ->
                            skuDetailsMap[details.skuId] = details
                        }
                    }
                    .subscribe()
            )

            mDisposables.add(
                viewModel._paymentChannels.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // The whole list is replaced on every emission, not merged.
                        channels.clear()
                        channels.addAll(it.data.orEmpty())
                        // Falls back to the first filtered platform when the view model has no
                        // current platform.
                        currPlatform = viewModel.currentPlatform.value ?: platforms[0]
                        // Rows past the channel count keep their layout text and icon.
                        channels.forEachIndexed { index, channelVO ->
                            titleViews[index].text = channelVO.name
                            channelIcons[channelVO.platform]?.let { icon ->
                                iconViews[index].setImageResource(icon)
                            }
                        }
                        refreshRadioButtons()
                    }
                    .subscribe()
            )

            mDisposables.add(
                viewModel.orderCallback.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        loadingDialog.dismiss()
                    }
                    .subscribe()
            )

            mDisposables.add(
                viewModel.billResult.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // The stream's message is shown in the page's error state.
                        stateHelper?.showError(it.message)
                    }
                    .subscribe()
            )

            mDisposables.add(
                viewModel.mPurchaseComplete.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        loadingDialog.dismiss()
                    }
                    .subscribe()
            )
        }
    }

    override fun onBillingClosed() {
    }

    override fun onRestorePurchases(restoreSkus: List<Purchase2>) {
    }

    /**
     * Only the Huawei client gets activity results, with the "huawei" key tried before
     * "google_huawei"; absence of both is a no-op.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val client = paymentClients["huawei"] ?: paymentClients["google_huawei"]
        client?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        val client = paymentClients["huawei"] ?: paymentClients["google_huawei"]
        client?.onResume()

        // Applied on every resume so the dialog spans the full screen width and sits at the
        // bottom.
        val width = requireContext().resources.displayMetrics.widthPixels
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Row clicks and radio clicks both just move the selection and redraw the radio images.
     */
    private fun handleRechargeViewClick(index: Int) {
        currPlatform = channels[index].platform
        refreshRadioButtons()
    }

    private fun handleRadioButtonClick(index: Int) {
        currPlatform = channels[index].platform
        refreshRadioButtons()
    }

    fun showPurchaseFailure(productId: String, message: String?) {
        // Stops before requireContext, which would throw once the fragment is detached.
        if (isAdded.not()) {
            return
        }

        if (this.productId.isNotEmpty()) {
            val time = PaymentUtils.currentTime()
            val params = arrayListOf<Pair<String, String>>()
            // If no client exists for currPlatform, the event reports "googleplay".
            val platform = paymentClients[currPlatform]?.channelName() ?: "googleplay"
            params.add("method" to platform)
            params.add("productId" to this.productId)
            params.add("error_code" to "2020")

            Analytics.logEvent("purchase_fail", time, params.toMap())
        }
        loadingDialog.dismiss()
        // The message falls back to a generic error string when the result has none.
        AlertDialog.Builder(requireContext())
            .setMessage(message ?: getString(R.string.dialog_text_error_other))
            .setPositiveButton(R.string.confirm, null)
            .setTitle(R.string.dialog_title_error_purchase)
            .show()
    }

    fun refreshRadioButtons() {
        // Gives -1 when no channel matches currPlatform, which leaves every button unchecked.
        val index = channels.indexOfFirst { it.platform == currPlatform }

        radioButtons.forEachIndexed { pos, button ->
            button.setImageResource(
                if (pos == index) {
                    R.drawable.ic_rb_checked
                } else {
                    R.drawable.ic_rb_unchecked
                }
            )
        }
    }

    private fun getPrime() {
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            // A successful purchase is handed to the view model, and a null purchase is skipped.
            ActionStatus.SUCCESS -> {
                purchaseResult.purchase?.let {
                    viewModel.submitPurchases(listOf(it))
                }
            }
            ActionStatus.INITIALIZED -> {
            }
            // An already-owned product is fetched and acknowledged instead of being bought again.
            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                viewModel.fetchAndAckPurchase()
            }
            ActionStatus.USER_CANCEL -> {
                // The result's id, not the field, drives cancelPurchase, while the field only
                // gates the analytics event.
                val productId = purchaseResult.productId
                if (isAdded) {
                    Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                    if (this.productId.isNotEmpty()) {
                        val time = PaymentUtils.currentTime()
                        val params = arrayListOf<Pair<String, String>>()
                        val platform = paymentClients[currPlatform]?.channelName() ?: "googleplay"
                        params.add("method" to platform)
                        params.add("productId" to this.productId)
                        Analytics.logEvent("purchase_cancel", time, params.toMap())
                    }
                    if (productId.isNotEmpty()) {
                        viewModel.cancelPurchase(productId, paymentClients[currPlatform]?.channelName() ?: "googleplay")
                    }
                }
            }
            else -> {
                // Every status not listed above is treated as a failure.
                showPurchaseFailure(purchaseResult.productId, purchaseResult.message)
            }
        }
    }

    override fun onConsumeResult(a1: ConsumeResult) {
        // Example: a successful consume of "sku_a" reports only if details for "sku_a" were stored
        // earlier through the SKU stream.
        if (isAdded && a1.status == ActionStatus.SUCCESS) {
            skuDetailsMap[a1.productId]?.let {
                PaymentReporter.reportPurchase(it.time, it.skuId, source ?: "0")
            }
        }
    }

    companion object {

    }
}
