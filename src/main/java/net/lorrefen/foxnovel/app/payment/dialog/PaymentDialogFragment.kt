/*
 * Runs the payment dialog from the subjects of PaymentDialogViewModel. When channels arrive, the
 * fragment requests the products of the first channel, then passes those products to
 * PaymentDialogController together with the channel list. createOrder shows a loading dialog and
 * asks the view model for an order; when the order arrives, the fragment either shows a failure
 * toast or sends the SKU, order id and platform into purchaseSubject. As the PaymentCallback it
 * gets onPurchaseResult, where a success sets purchased and sends a CompleteOrder into
 * completeOrderSubject. onDismiss reports purchased through action, and the subscriptions live
 * from onViewCreated to onDestroyView.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.core.api.payment.model.ConsumeResult
import app.feedback.data.PaymentChannel
import app.feedback.data.ProductInfo
import app.feedback.data.PurchaseOrder
import app.state.ComponentResource
import com.airbnb.epoxy.EpoxyRecyclerView
import group.deny.app.widgets.StatusLayout
import group.deny.platform_api.payment.PaymentCallback
import group.deny.platform_api.payment.data.PendingPurchase
import group.deny.platform_api.payment.data.PurchaseResult
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.GooglePayment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import model.PaymentProduct
import net.lorrefen.foxnovel.BuildConfig
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.CompleteOrder
import net.lorrefen.foxnovel.app.payment.SkuWrapper
import net.lorrefen.foxnovel.app.payment.paymentProductOf
import net.lorrefen.foxnovel.view.LoadingDialog
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import payment.PaymentHelper
import state.LoadingState

/**
 * The payment dialog of the download and reader screens: the ways to pay and the products of the
 * chosen one (PaymentDialogController); a picked product is ordered, then bought in its store.
 */
class PaymentDialogFragment : DialogFragment(), PaymentCallback {
    companion object {
        /**
         * The book id and source are stored as fragment arguments under "book_id" and "source", so
         * they are kept when the fragment is recreated.
         */
        fun newInstance(bookId: String, from: String) = PaymentDialogFragment().apply {
            arguments = bundleOf("book_id" to bookId, "source" to from)
        }
    }

    /** Called as the dialog closes, with whether a purchase went through. */
    var action: ((Boolean) -> Unit)? = null

    /**
     * The same controller lives as long as the fragment. It gets its click listener in
     * onViewCreated and its products and current channel from the productInfoSubject subscription.
     */
    val controller = PaymentDialogController()

    /**
     * This holds the last list from paymentChannelsSubject and is passed along with every product
     * list. If products arrive before any channels, they are shown with an empty channel list.
     */
    var paymentChannels: List<PaymentChannel> = emptyList()

    /** The store client key the picked product is bought through. */
    var currPlatform: String = BuildConfig.PLATFORMS.first()

    var currentProduct: PaymentProduct? = null

    /**
     * This is set only by a successful purchase result that carries a purchase, and nothing resets
     * it. After one success, every later dismiss reports true.
     */
    private var purchased = false

    /**
     * onDestroyView calls clear rather than dispose, so the same composite can take new
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * This is null until onViewCreated; until then setButtonsEnabled does nothing.
     */
    private var productList: EpoxyRecyclerView? = null

    private var stateHelper: StatusLayoutLifecycleObserver? = null

    /**
     * The dialog is built on first use, which needs an attached context (requireContext).
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    /**
     * The only client is "googleplay". It is a GooglePayment built with this fragment as its
     * PaymentCallback, so its results come back to onPurchaseResult.
     */
    private val paymentClients: Map<String, PaymentHelper> by lazy {
        mapOf<String, PaymentHelper>("googleplay" to GooglePayment(childFragmentManager, this))
    }

    /**
     * The view model is scoped to this fragment, and its factory reads currPlatform only on first
     * access, so later changes to currPlatform don't reach the factory.
     */
    val viewModel: PaymentDialogViewModel by lazy {
        ViewModelProvider(
            this,
            PaymentDialogViewModelFactory(paymentClients, currPlatform, BuildConfig.PLATFORMS.toList(), "", 1, "", "")
        )[PaymentDialogViewModel::class.java]
    }

    fun viewModel(): PaymentDialogViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payment_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener is set before the controller is attached to the list, so the first
        // models already carry it.
        controller.setOnEpoxyItemClickedListener(PaymentDialogItemClickListener(this))
        productList = view.findViewById<EpoxyRecyclerView>(R.id.product_list).apply { setController(controller) }
        stateHelper = StatusLayoutLifecycleObserver(view.findViewById<StatusLayout>(R.id.product_page_state)).apply {
            bind(viewLifecycleOwner)
            showErrorWithRetry(getString(R.string.something_went_wrong), SwitchClickListener(this@PaymentDialogFragment, 2))
        }
        // Channel loading state and general loading state drive the same status layout, so
        // whichever is emitted last decides what it shows.
        disposables.add(viewModel.channelStateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { showState(it) })
        disposables.add(viewModel.loadingStateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { showState(it) })
        disposables.add(viewModel.paymentChannelsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { channels ->
            paymentChannels = channels
            // An empty channel list requests no products and leaves the current view as it is.
            channels.firstOrNull()?.let { viewModel.getProductList(it.channelCode, it.channelName) }
        })
        disposables.add(viewModel.productInfoSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { resource ->
            val skus = (resource.data as? List<*>).orEmpty().mapNotNull {
                when (it) {
                    is SkuWrapper -> it
                    is ProductInfo -> SkuWrapper(paymentProductOf(it), null)
                    else -> null
                }
            }
            // Content is shown whatever state the resource carries.
            stateHelper?.showContent()
            controller.setProducts(paymentChannels, skus)
            controller.updateCurrentChannel(currPlatform)
        })
        // The loading dialog is dismissed on every emission. Data that is missing or isn't a
        // PurchaseOrder shows the failure toast; otherwise the purchase is started on
        // currPlatform.
        disposables.add(viewModel.orderStateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { resource ->
            loadingDialog.dismiss()
            val order = resource.data as? PurchaseOrder
            if (order == null) {
                Toast.makeText(requireContext(), getString(R.string.text_create_order_failed), Toast.LENGTH_SHORT).show()
            } else {
                viewModel.purchaseSubject.onNext(Triple(order.skuId, order.orderId, currPlatform))
            }
        })
    }

    /**
     * Loading maps to the loading view and Error to the error view; every other state, success
     * included, shows the content.
     */
    private fun showState(resource: ComponentResource<*>) {
        when (resource.state) {
            is LoadingState.Loading -> stateHelper?.showLoading()
            is LoadingState.Error -> stateHelper?.showError()
            else -> stateHelper?.showContent()
        }
    }

    /** Turns the product list's taps on or off; with delay the change waits for the list's next frame. */
    fun setButtonsEnabled(ifEnable: Boolean, delay: Boolean) {
        val list = productList ?: return
        if (delay) list.post { list.isEnabled = ifEnable } else list.isEnabled = ifEnable
    }

    /** Asks the server for an order of productId, paid through platform. */
    fun createOrder(productId: String, sku: PendingPurchase?, platform: String) {
        loadingDialog.setMessage(getString(R.string.dialog_text_creating_order))
        loadingDialog.show()
        // The result comes back through orderStateSubject, where the loading dialog shown here is
        // dismissed.
        viewModel.createOrder(productId, platform, "", "")
    }

    fun refreshDisplay() {
        controller.requestModelBuild()
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        // Results that arrive after the fragment is detached are ignored, because the branches
        // below need requireContext.
        if (!isAdded) return
        when (purchaseResult.status) {
            // A success without a purchase object does nothing: no flag is set and no toast is
            // shown.
            ActionStatus.SUCCESS -> purchaseResult.purchase?.let {
                purchased = true
                // Completing the order needs the app's package name, the store's SKU, token and
                // order id, and the platform the purchase went through.
                viewModel.completeOrderSubject.onNext(
                    CompleteOrder(requireContext().packageName, it.sku, it.token, it.orderId, currPlatform)
                )
            }
            ActionStatus.USER_CANCEL -> Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(requireContext(), purchaseResult.message ?: getString(R.string.dialog_text_error_other), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, so the host learns the outcome once the dialog is
        // closing.
        action?.invoke(purchased)
    }

    override fun onDestroyView() {
        // The subscriptions are dropped before the view goes away, so no callback touches a
        // destroyed view.
        disposables.clear()
        super.onDestroyView()
    }
}
