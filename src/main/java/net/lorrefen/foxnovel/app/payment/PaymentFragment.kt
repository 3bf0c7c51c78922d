package net.lorrefen.foxnovel.app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.PaymentListBinding
import app.core.api.payment.model.Purchase2
import app.core.api.payment.model.ConsumeResult
import app.feedback.data.PaymentChannel
import app.feedback.data.PurchaseOrder
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import group.deny.platform_api.payment.PaymentCallback
import group.deny.platform_api.payment.data.PendingPurchase
import group.deny.platform_api.payment.data.PurchaseResult
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.GooglePayment
import io.reactivex.android.schedulers.AndroidSchedulers
import model.PaymentProduct
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.BuildConfig
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.view.LoadingDialog
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import payment.PaymentHelper
import payment.purchase

/**
 * The top-up page that PayActivity hosts: the ways to pay, the coin products of the chosen one
 * (PaymentController) and the restore menu. Each store client reports its purchases here.
 */
class PaymentFragment : BaseBindingFragment<PaymentListBinding>(), PaymentCallback {
    /** The channel code (store client key) of the chosen way to pay. */
    var currPlatform: String = ""

    /** The order details of the chosen way to pay; null sends an empty payment type and country. */
    var currChannel: PurchaseRequest? = null

    var selectedProduct: PaymentProduct? = null

    var restoreRequested = false

    /** The store's price of each product ordered, by product id. */
    val skuById = mutableMapOf<String, PendingPurchase?>()

    var paymentChannels: List<PaymentChannel> = emptyList()

    /** The products shown for the chosen way to pay, each with its store price. */
    var shownSkus: List<SkuWrapper> = emptyList()

    val sourcePage: String get() = arguments?.getString("source_page").orEmpty()

    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    private val controller = PaymentController()

    private lateinit var stateHelper: StatusLayoutLifecycleObserver

    private val paymentClients: Map<String, PaymentHelper> by lazy {
        mutableMapOf<String, PaymentHelper>("googleplay" to GooglePayment(childFragmentManager, this))
    }

    private val viewModel: PaymentViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PaymentViewModel(paymentClients, BuildConfig.PLATFORMS.toList(), arguments?.getString("source")) as T
        })[PaymentViewModel::class.java]
    }

    @JvmName("currentLoadingDialog")
    fun getLoadingDialog(): LoadingDialog = loadingDialog

    @JvmName("currentViewModel")
    fun getViewModel(): PaymentViewModel = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentListBinding =
        PaymentListBinding.bind(inflater.inflate(R.layout.payment_list, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(PaymentClickListener(this, 0))
        binding.toolbar.inflateMenu(R.menu.payment_menu)
        binding.toolbar.setOnMenuItemClickListener(PaymentMenuListener(this, 0))
        binding.paymentRefresh.isEnabled = false
        // Each store client connects to its store; its products load once it is ready.
        paymentClients.values.forEach { it.connect() }
        controller.setOnEpoxyItemClickedListener(PaymentItemClickListener(this))
        binding.paymentList.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = controller.spanSizeLookup
        }
        controller.spanCount = 2
        binding.paymentList.adapter = controller.adapter
        stateHelper = StatusLayoutLifecycleObserver(binding.paymentPageState).apply {
            bind(viewLifecycleOwner)
            showErrorWithRetry(getString(R.string.something_went_wrong), PaymentClickListener(this@PaymentFragment, 1))
        }
        disposables.add(viewModel.channelsState().observeOn(AndroidSchedulers.mainThread()).subscribe { resource ->
            when (resource.state) {
                LoadingState2 -> stateHelper.showLoading()
                SuccessState -> {
                    paymentChannels = resource.data?.channels.orEmpty()
                    paymentChannels.firstOrNull()?.let { viewModel.selectPaymentChannel(it.channel, it.channelId, true) }
                    stateHelper.showContent()
                }
                else -> stateHelper.showError()
            }
        })
        disposables.add(viewModel.productsState().observeOn(AndroidSchedulers.mainThread()).subscribe { resource ->
            val (channel, _, skus) = resource.data ?: return@subscribe
            currPlatform = channel
            shownSkus = skus
            controller.updateCurrentChannel(channel)
            controller.setProducts(paymentChannels, skus)
        })
        disposables.add(viewModel.orderState.observeOn(AndroidSchedulers.mainThread()).subscribe { resource ->
            loadingDialog.dismiss()
            val order = resource.data as? PurchaseOrder
            if (resource.state is ErrorState || order == null) {
                Toast.makeText(requireContext(), getString(R.string.text_create_order_failed), Toast.LENGTH_SHORT).show()
            } else {
                paymentClients[currPlatform]?.purchase(order.skuId, order.orderId)
            }
        })
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        if (!isAdded) return
        when (purchaseResult.status) {
            ActionStatus.SUCCESS -> purchaseResult.purchase?.let { completeRestoredOrders(listOf(it)) }
            ActionStatus.USER_CANCEL -> Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
            else -> {
                // The store client answers a pack it has no price for without words; while its store is not ready, the store is not available.
                val ready = paymentClients[currPlatform]?.observeState()?.blockingFirst() != false
                val fallback = if (ready) R.string.dialog_text_error_other else R.string.google_dialog_text_error_unavailable
                Toast.makeText(requireContext(), purchaseResult.message ?: getString(fallback), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Each paid purchase of a product on this page is completed (with the server, then in its store). */
    override fun completeRestoredOrders(restoreSkus: List<Purchase2>) {
        restoreSkus.forEach { purchase ->
            // A purchase restored from the store is completed as the shown product of its sku.
            val shown = shownSkus.firstOrNull { it.product.productId == purchase.sku }
            val product = selectedProduct?.takeIf { it.productId == purchase.sku } ?: shown?.product ?: return@forEach
            viewModel.completeOrder(product, skuById[purchase.sku] ?: shown?.sku, purchase)
        }
        restoreRequested = false
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
    }

    /** The view model under the name the shared retry listener calls. */
    fun viewModel(): PaymentViewModel = viewModel
}
