/*
 * Shows a bottom-anchored payment dialog with up to three payment method rows in a list header and
 * the selected channel's products in a two-column grid below them, then starts purchases and
 * reacts to their outcome. Payment clients are created lazily for the platforms that survive the
 * Play services check. They are handed to the view model, whose streams are observed on the main
 * thread by observer objects that receive this fragment. Client callbacks come back through
 * onPurchaseResult and onConsumeResult. Several fields are shared between steps: currPlatform is
 * set by showChannels or selectChannel and must be set before buy does anything; selectedProductId
 * is set by buy and read when logging cancels and failures; pendingPurchases is filled by
 * showProducts and read by onConsumeResult.
 */
package net.lorrefen.foxnovel.billing

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.common.ui.BaseDialogFragment
import app.main.ui.payment.BillResultObserver
import app.main.ui.payment.CancelReportAction
import app.main.ui.payment.ChannelContainerClickListener
import app.main.ui.payment.ChannelObserver
import app.main.ui.payment.ChannelRadioClickListener
import app.main.ui.payment.ChannelResultObserver
import app.main.ui.payment.ChannelsObserver
import app.main.ui.payment.OrderObserver
import app.main.ui.payment.OwnedPurchasesConsumer
import app.common.ui.payment.PaymentDialogTwoViewModel as PaymentDialogViewModel
import app.framework.common.ui.reader_group.payment.PaymentLoadingDialog
import app.main.ui.payment.PurchaseCompleteObserver
import app.main.ui.payment.RetryClickListener
import app.main.ui.payment.SkuListObserver
import app.main.ui.payment.SkuSpanSizeLookup
import app.main.ui.payment.SpacingDecoration
import app.main.ui.payment.TipsClickListener
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver as StatusHelper
import net.lorrefen.foxnovel.view.LoadingDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicInteger
import payment.sdk.analytics.event.PaymentReporter as PurchaseReporter
import app.feedback.data.AppConfig
import lib.core.app.databinding.PaymentDialogBinding
import group.deny.english.injection.RepositoryProvider as UserSession
import group.deny.platform_api.payment.PaymentClient
import group.deny.platform_api.payment.PaymentCallback as PaymentListener
import app.core.api.payment.model.ConsumeResult
import group.deny.platform_api.payment.data.PendingPurchase as OrderRecord
import app.core.api.payment.model.Purchase2 as PurchaseInfo
import group.deny.platform_api.payment.data.PurchaseResult
import payment.sdk.factory.PaymentClientFactory as PaymentClients
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.SkuListAdapter
import app.feedback.data.PaymentChannel
import data.shared.event.tracking.Analytics as EventLogger
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.framework.common.ui.reader_group.EnsureSubscribeResultHandler
import app.framework.common.ui.reader_group.WelvaNoFragment
import model.PurchaseResponse

/**
 * Passes itself as the callback to the client factory, so every created client reports purchase,
 * consume and restore results to the overrides below.
 */
class PaymentDialogFragment : BaseDialogFragment<PaymentDialogBinding>(), PaymentListener {
    companion object {
        /** The dialog for one product (skuId; none lists them all), opened from source. */
        fun newInstance(skuId: String?, source: String?) = PaymentDialogFragment().apply {
            // These two keys must match the ones read by the lazy source and skuId properties; a
            // null skuId is stored as null and later read back as null.
            arguments = android.os.Bundle().apply {
                putString("args_sku_id", skuId)
                putString("source", source)
            }
        }
    }

    /**
     * Null until onViewCreated sets it, so every status call uses ?. and does nothing before the
     * view exists.
     */
    private var statusHelper: StatusHelper? = null
    private var paymentMethodTitle: AppCompatTextView? = null
    /**
     * Holds the channels in the same order as the method rows: entry i fills row i, and it never
     * holds more entries than there are rows.
     */
    private val channelItems = mutableListOf<PaymentChannel>()
    /**
     * Computed once, on first access, and needs an attached context. For example, if the
     * configured list is googleplay and paypal and Play services reports anything but SUCCESS,
     * only paypal remains; a list holding googleplay alone keeps it.
     */
    private val platforms: List<String> by lazy {
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        val list = AppConfig.PLATFORMS.toMutableList()
        // Google Play is dropped when other channels exist and Play services are unavailable
        if (list.size != 1 && availability != ConnectionResult.SUCCESS) {
            list.remove("googleplay")
        }
        list
    }
    private val source: String? by lazy { this.arguments?.getString("source") }
    private val skuId: String? by lazy { this.arguments?.getString("args_sku_id") }
    /**
     * Reading this before it is assigned throws, so buy and retry check isInitialized first;
     * showChannels and selectChannel assign it before refreshRadioButtons reads it through the
     * predicate.
     */
    lateinit var currPlatform: String
    /**
     * Stays empty until buy runs; while it is empty, the cancel and failure analytics events are
     * skipped.
     */
    private var selectedProductId: String = ""

    /**
     * Maps a platform name to its client. Lookups use currPlatform, and also the "huawei" and
     * "google_huawei" keys for lifecycle forwarding. Building it needs childFragmentManager, so it
     * must first be touched while the fragment is attached.
     */
    private val paymentClients: Map<String, PaymentClient> by lazy { PaymentClients.create(childFragmentManager, this, platforms) }
    /**
     * The factory arguments matter only when the provider has no view model stored for this
     * fragment yet; otherwise the stored instance is returned unchanged.
     */
    private val viewModel: PaymentDialogViewModel by lazy { ViewModelProvider(this, PaymentDialogViewModel.Factory(paymentClients, source, platforms, skuId)).get(PaymentDialogViewModel::class.java) }
    private val adapter: SkuListAdapter by lazy { SkuListAdapter() }
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }
    private val paymentLoadingDialog: PaymentLoadingDialog by lazy { PaymentLoadingDialog(requireContext()) }
    private val requestCount = AtomicInteger(0)
    /**
     * Keyed by each record's skuId; onConsumeResult looks it up by the consume result's productId,
     * so a report is sent only when those two values match.
     */
    private val pendingPurchases = mutableMapOf<String, OrderRecord>()

    /**
     * These five lists run in parallel: onViewCreated fills each of them in Google, PayPal, Huawei
     * order, so one index always refers to the same header row.
     */
    private val methodContainers = mutableListOf<View>()
    private val methodLabels = mutableListOf<AppCompatTextView>()
    private val discountLabels = mutableListOf<AppCompatTextView>()
    private val radioButtons = mutableListOf<AppCompatImageButton>()
    private val methodIcons = mutableListOf<AppCompatImageView>()

    /**
     * Platforms without an entry here leave the row's icon as the layout defines it.
     */
    private val channelIcons = mapOf(
        "googleplay" to R.drawable.ic_payment_channel_google,
        "huawei" to R.drawable.ic_payment_channel_huawei,
        "paypal" to R.drawable.ic_payment_channel_paypal
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentDialogBinding {
        return PaymentDialogBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        // After the base resume, only the first of the "huawei" and "google_huawei" clients that
        // exists is told about the resume; with neither present, nothing is called.
        super.onResume()
        (paymentClients["huawei"] ?: paymentClients["google_huawei"])?.onResume()
        // Runs on every resume and stretches the dialog window to the full screen width with
        // content height, anchored to the bottom.
        val widthPixels = requireContext().resources.displayMetrics.widthPixels
        this.dialog?.window?.setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        // Branches follow the ordinal of the reported status
        when (purchaseResult.status.ordinal) {
            // A success carrying a purchase is pushed to the view model as a one-element list; a
            // success without one is ignored.
            0 -> {
                purchaseResult.purchase?.let {
                    viewModel.purchasesSubject.onNext(listOf(it))
                }
            }
            // Status ordinal 1 takes no action.
            1 -> {
            }
            3 -> {
                // Product already owned: query the purchases of every client again
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                val viewModel = viewModel
                // Each query subscription is added to the view model's disposables, not to the
                // fragment's.
                for ((_, client) in viewModel.paymentClients) {
                    viewModel.disposables.add(client.queryPurchases().doOnNext(OwnedPurchasesConsumer(client)).subscribe())
                }
            }
            // Only while the fragment is added, because both the toast and the client lookups need
            // it.
            4 -> {
                val productId = purchaseResult.productId
                if (isAdded) {
                    Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                    if (selectedProductId.isNotEmpty()) {
                        val userId = UserSession.currentUserId()
                        // Falls back to "googleplay" when no client exists for the current
                        // platform.
                        val channelName = paymentClients[currPlatform]?.channelName() ?: "googleplay"
                        EventLogger.log("purchase_cancel", userId, mapOf(
                            "method" to channelName,
                            "productId" to selectedProductId
                        ))
                    }
                    if (productId.isNotEmpty()) {
                        val viewModel = viewModel
                        val channel = paymentClients[currPlatform]?.channelName() ?: "googleplay"
                        // The cancel report is queued on the io scheduler and is not awaited.
                        Completable.fromAction(CancelReportAction(viewModel, productId, channel))
                            .subscribeOn(Schedulers.io())
                            .subscribe()
                    }
                }
            }
            // Ordinal 5, like every ordinal not listed above (2, for example), shows the same
            // error dialog.
            5 -> {
                showPurchaseError(purchaseResult.productId, purchaseResult.message)
            }
            else -> {
                showPurchaseError(purchaseResult.productId, purchaseResult.message)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (paymentClients["huawei"] ?: paymentClients["google_huawei"])?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Restored purchases are ignored here.
     */
    override fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
        if (!isAdded) {
            return
        }
        // A record is reported only on success and only when showProducts stored a record for the
        // product; a missing source is reported as "0".
        if (consumeResult.status == ActionStatus.SUCCESS) {
            this.pendingPurchases[consumeResult.productId]?.let {
                val orderTime = it.orderTime
                val skuId = it.skuId
                val sourceValue = this.source ?: "0"
                PurchaseReporter.reportPurchase(orderTime, skuId, sourceValue)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no skuId, the dialog lists all products and also gets a footer whose tips text is
        // tappable.
        val isPureTip = skuId.isNullOrEmpty()
        // Two columns; the span lookup decides how wide each row is.
        this.mBinding.productList.layoutManager = GridLayoutManager(requireContext(), 2)
        this.mBinding.productList.adapter = adapter
        adapter.setSpanSizeLookup(SkuSpanSizeLookup.INSTANCE)
        this.mBinding.productList.addItemDecoration(SpacingDecoration(this, isPureTip))
        if (isPureTip) {
            val footerView = this.layoutInflater.inflate(R.layout.item_dialog_payment_footer, this.mBinding.productList, false)
            val tvTips = footerView.findViewById<TextView>(R.id.tv_tips)
            tvTips.setOnClickListener(TipsClickListener(this))
            adapter.setFooterView(footerView)
            adapter.setHeaderFooterEmpty(false, false)
        }
        // The header holds the method title and all three method rows, so those rows scroll
        // together with the products.
        val headerView = this.layoutInflater.inflate(R.layout.item_dialog_payment_header, this.mBinding.productList, false)
        adapter.setHeaderView(headerView)
        paymentMethodTitle = headerView.findViewById<AppCompatTextView>(R.id.tv_payment_method_title)
        // This add order defines the row indexes used by showChannels, selectChannel and
        // refreshRadioButtons; all five lists must keep the same order.
        methodContainers.add(headerView.findViewById(R.id.ctl_payment_google))
        methodContainers.add(headerView.findViewById(R.id.ctl_payment_paypal))
        methodContainers.add(headerView.findViewById(R.id.ctl_payment_huawei))
        methodLabels.add(headerView.findViewById(R.id.tv_payment_google))
        methodLabels.add(headerView.findViewById(R.id.tv_payment_paypal))
        methodLabels.add(headerView.findViewById(R.id.tv_payment_huawei))
        discountLabels.add(headerView.findViewById(R.id.tv_payment_google_discount))
        discountLabels.add(headerView.findViewById(R.id.tv_payment_paypal_discount))
        discountLabels.add(headerView.findViewById(R.id.tv_payment_huawei_discount))
        radioButtons.add(headerView.findViewById(R.id.rb_payment_google))
        radioButtons.add(headerView.findViewById(R.id.rb_payment_paypal))
        radioButtons.add(headerView.findViewById(R.id.rb_payment_huawei))
        methodIcons.add(headerView.findViewById(R.id.iv_payment_google))
        methodIcons.add(headerView.findViewById(R.id.iv_payment_paypal))
        methodIcons.add(headerView.findViewById(R.id.iv_payment_huawei))
        val statusHelper = StatusHelper(this.mBinding.productPageState)
        statusHelper.setEmptyState(R.drawable.img_list_empty_state, "There is Nothing.")
        statusHelper.setErrorState("Something went wrong", RetryClickListener(this))
        this.statusHelper = statusHelper
        // Each row and each radio button carries its own index, which selectChannel resolves
        // against channelItems.
        methodContainers.forEachIndexed { index, container ->
            container.setOnClickListener(ChannelContainerClickListener(index, this))
        }
        radioButtons.forEachIndexed { index, radioButton ->
            radioButton.setOnClickListener(ChannelRadioClickListener(index, this))
        }
        this.mBinding.productList.addOnItemTouchListener(ChannelObserver(this))
        // Each view model stream is hidden behind hide(), delivered on the main thread, and kept
        // in the fragment's disposables.
        disposables.add(this.viewModel._paymentChannelResult.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(ChannelResultObserver(this)).subscribe())
        disposables.add(this.viewModel._paymentChannels.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(ChannelsObserver(this)).subscribe())
        disposables.add(this.viewModel.skuList.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(SkuListObserver(this)).subscribe())
        disposables.add(this.viewModel.orderCallback.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(OrderObserver(this)).subscribe())
        disposables.add(this.viewModel.billResult.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(BillResultObserver(this)).subscribe())
        disposables.add(this.viewModel.mPurchaseComplete.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(PurchaseCompleteObserver(this)).subscribe())
    }

    private fun showPurchaseError(productId: String, error: String?) {
        // Dialogs need an attached context, so failures that arrive after the fragment is detached
        // are dropped.
        if (!isAdded) {
            return
        }
        if (selectedProductId.isNotEmpty()) {
            val userId = UserSession.currentUserId()
            val channelName = paymentClients[currPlatform]?.channelName() ?: "googleplay"
            // Logged only when buy chose a product, with a fixed error code and the same
            // googleplay fallback for the channel name.
            EventLogger.log("purchase_fail", userId, mapOf(
                "method" to channelName,
                "productId" to selectedProductId,
                "error_code" to "2020"
            ))
        }

        // Closes the loading dialog that buy opened before the error dialog appears.
        this.loadingDialog.dismiss()

        // A null message is replaced by the generic error string.
        val errorMessage = error ?: getString(R.string.dialog_text_error_other)
        AlertDialog.Builder(requireContext())
            .setMessage(errorMessage)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase))
            .create()
            .show()
    }

    override fun initData() {
    }

    /** Selects the channel of the method row at index (a row or radio button tap) and loads its products. */
    fun selectChannel(index: Int) {
        // An index with no channel, such as a hidden row, is ignored.
        val channel = channelItems.getOrNull(index) ?: return
        currPlatform = channel.platform
        refreshRadioButtons()
        viewModel.selectPlatform(currPlatform)
    }

    /** Checks the radio button of the current platform's channel and unchecks the others. */
    fun refreshRadioButtons() {
        // When no channel matches the current platform, indexOfFirst returns -1 and every button
        // shows unchecked.
        val index = channelItems.indexOfFirst(SelectedIndexPredicate(this))
        radioButtons.forEachIndexed { pos, button ->
            button.setImageResource(if (pos == index) R.drawable.ic_rb_checked else R.drawable.ic_rb_unchecked)
        }
    }

    /**
     * Puts the channels in the method rows (rows without one are hidden), then selects the view
     * model's current platform, else the first channel's, and loads its products.
     */
    fun showChannels(channels: List<PaymentChannel>) {
        channelItems.clear()
        // Channels beyond the row count are dropped. For example, four channels fill the three
        // rows and the fourth is not shown, while a single channel leaves rows two and three gone.
        channelItems.addAll(channels.take(methodContainers.size))
        paymentMethodTitle?.visibility = if (channelItems.isEmpty()) View.GONE else View.VISIBLE
        methodContainers.forEachIndexed { index, container ->
            val channel = channelItems.getOrNull(index)
            container.visibility = if (channel == null) View.GONE else View.VISIBLE
            if (channel != null) {
                methodLabels[index].text = channel.name
                discountLabels[index].text = channel.discount
                // The discount label is hidden when the discount text is empty.
                discountLabels[index].visibility = if (channel.discount.isEmpty()) View.GONE else View.VISIBLE
                channelIcons[channel.platform]?.let { methodIcons[index].setImageResource(it) }
            }
        }
        // With no channels, the current platform is left as it was and no products are requested.
        if (channelItems.isEmpty()) {
            return
        }
        // The view model's platform wins over the first channel. For example, if it holds paypal
        // while googleplay comes first, paypal is selected; if it names a platform that is not
        // listed, no radio button is checked.
        currPlatform = viewModel.currentPlatform.value ?: channelItems[0].platform
        refreshRadioButtons()
        viewModel.selectPlatform(currPlatform)
    }

    /** A failed channel request shows its error (with retry); no channel at all shows the empty state. */
    fun showChannelResult(result: ComponentResource<List<PaymentChannel>>) {
        val state = result.state
        // Non-empty successful data leaves the status view unchanged here.
        if (state is ErrorState) {
            statusHelper?.showError(state.message)
        } else if (result.data.isNullOrEmpty()) {
            statusHelper?.showEmpty()
        }
    }

    /**
     * Shows the product rows, or their loading or failure. The store details of the products are
     * kept for the purchase report of a consumed purchase.
     */
    fun showProducts(result: ComponentResource<List<MultiItemEntity>>) {
        val state = result.state
        // Any state that is neither an error nor SuccessState counts as loading.
        when {
            state is ErrorState -> statusHelper?.showError(state.message)
            state == SuccessState -> {
                val rows = result.data.orEmpty()
                // A later row with the same skuId replaces the earlier record; non-product rows
                // are skipped.
                rows.forEach { row ->
                    (row as? SkuListAdapter.ProductEntity)?.sku?.sku?.let { pendingPurchases[it.skuId] = it }
                }
                adapter.setNewData(rows.toMutableList())
                if (rows.isEmpty()) statusHelper?.showEmpty() else statusHelper?.showContent()
            }
            else -> statusHelper?.showLoading()
        }
    }

    /** Buys the product of the tapped row through the selected channel. */
    fun buy(position: Int) {
        // Taps on rows that are not products do nothing.
        val row = adapter.getItem(position) as? SkuListAdapter.ProductEntity ?: return
        // Before any channel has been selected, taps are ignored.
        if (!this::currPlatform.isInitialized) {
            return
        }
        selectedProductId = row.sku.product.productId
        // onOrderUpdated or showPurchaseError closes this dialog again.
        loadingDialog.show()
        viewModel.purchase(selectedProductId, currPlatform)
    }

    /** The server accepted a purchase, or it was completed: the loading dialog closes. */
    fun onOrderUpdated() {
        loadingDialog.dismiss()
    }

    /**
     * A purchase was completed with the server and finished in its store: the dialog closes, and the
     * reader that opened it takes the answer as it takes its own completions (EnsureSubscribeResultHandler:
     * what the top-up gave, then the balance and the chapter again).
     */
    fun onPurchaseCompleted(result: PurchaseResponse) {
        onOrderUpdated()
        // The parent is read before the dismissal, so only a reader parent receives the result;
        // for any other parent, the dialog just closes.
        val reader = parentFragment as? WelvaNoFragment
        dismissAllowingStateLoss()
        reader ?: return
        // The reader's counter is incremented before its result handler receives the wrapped
        // successful response.
        reader.requestCounter.incrementAndGet()
        EnsureSubscribeResultHandler(reader).invoke(ComponentResource(SuccessState, result))
    }

    /** The server refused the order or the completion of the selected product. */
    fun onBillFailed(error: ErrorState) {
        // The error is reported against the product that buy last chose.
        showPurchaseError(selectedProductId, error.message)
    }

    /** Shows or closes the loading dialog and the payment loading dialog (the reader closes both after a purchase). */
    fun updateState(loading: Boolean, paymentLoading: Boolean) {
        // The two dialogs are switched independently, so any mix of the two flags is allowed.
        if (loading) loadingDialog.show() else loadingDialog.dismiss()
        if (paymentLoading) paymentLoadingDialog.show() else paymentLoadingDialog.dismiss()
    }

    /** Loads again what failed: the channels, or the selected channel's products. */
    fun retry() {
        statusHelper?.showLoading()
        // For example, with no channels loaded or no platform chosen, the channel list is
        // requested again; otherwise only the current platform's products are reloaded.
        if (channelItems.isEmpty() || !this::currPlatform.isInitialized) {
            viewModel.reloadChannels()
        } else {
            viewModel.selectPlatform(currPlatform)
        }
    }
}
