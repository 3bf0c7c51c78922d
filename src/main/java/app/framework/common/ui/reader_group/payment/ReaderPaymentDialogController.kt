/*
 * Builds the Epoxy rows for the reader's payment dialog: an optional activity banner, a channel
 * toggle and channel list when there are at least two channels, and a SKU header with a SKU list
 * when there are at least two SKUs. setReaderPaymentData loads SKUs, channels and the banner, then
 * picks a default SKU. updateCurrentChannel resets that choice, and updateCurrentSku records a
 * tap. Each of these reports the chosen SkuWrapper through updatePayProduct and requests a
 * rebuild. Row clicks go to the EpoxyOnItemClickListener with a type code, and mLayout supplies
 * the night flag and theme name.
 */
package app.framework.common.ui.reader_group.payment

import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuDialogItem_
import app.framework.common.ui.reader_group.payment.epoxy_models.PaymentToggleItem
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentBannerModel
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelDialogItem_
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuListTitleDialogItem_
import com.airbnb.epoxy.EpoxyController
import com.elritix.domain.model.ActOperation
import com.elritix.domain.model.PurchaseProduct
import app.feedback.data.ActBanner
import app.feedback.data.PaymentChannel
import typesetting.PageLayout
import listener.BannerVisibleListener
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.payment.SkuWrapper
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelListItem
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSeparatorItem
import reader.ReaderPaymentData
import net.lorrefen.foxnovel.app.payment.SkuWrapper as WeekCardProduct

class ReaderPaymentDialogController(
    var mLayout: PageLayout
) : EpoxyController() {

    /**
     * When this is null, every row click is dropped.
     */
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    var updatePayProduct: ((SkuWrapper) -> Unit)? = null

    private var paymentChannels: List<PaymentChannel>? = null

    private var skus = listOf<SkuWrapper>()

    /**
     * This is the selected SKU position, reset to 0 on a channel change.
     */
    private var currentSelectedSku: Int = 0

    private var currentSelectedChannel: String? = null

    private var weekCardProduct: WeekCardProduct? = null

    private var actOperation: ActBanner? = null

    /**
     * This stays true until the user taps a SKU and is passed to the separator row.
     */
    private var firstSelect = true

    var bannerVisibleChangeListener: BannerVisibleListener? = null

    /** The subscription type of the channel being paid with, as the payment dialog's state sets it. */
    var subsType: Int = 0

    /**
     * Type 15 is the default, which channel clicks use; banner clicks pass 33.
     */
    private fun onItemClicked(
        type: Int = 15,
        entity: Any? = null,
        key: String? = null
    ) {
        epoxyOnItemClickListener?.onClick(type, entity, key)
    }

    /** Sets the listener told of each product selection (the payment page's buy button). */
    @JvmName("updatePayProductListener")
    fun setUpdatePayProduct(listener: (SkuWrapper) -> Unit) {
        updatePayProduct = listener
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    /**
     * Rebuilding lets the rows pick up the new theme's night flag and name.
     */
    fun setLayout(layout: PageLayout) {
        mLayout = layout
        requestModelBuild()
    }

    fun setReaderPaymentData(data: ReaderPaymentData) {
        // Entries that are not SkuWrapper are dropped.
        skus = data.skus.filterIsInstance<SkuWrapper>()
        paymentChannels = data.paymentChannels
        actOperation = data.actOperation
        setDefaultSku()
    }

    fun updateCurrentChannel(channel: String) {
        // The reset makes the rebuild treat the selection as a default pick again.
        firstSelect = true
        currentSelectedChannel = channel
        currentSelectedSku = 0
        setDefaultSku()
    }

    fun updateCurrentSku(skuPos: Int) {
        firstSelect = false
        currentSelectedSku = skuPos
        // skuPos is not checked, so a value outside skus throws IndexOutOfBoundsException.
        updatePayProduct?.invoke(skus[currentSelectedSku])
        requestModelBuild()
    }

    private fun setDefaultSku() {
        // With no SKUs, nothing is reported and no rebuild is requested.
        if (skus.isEmpty()) return
        computeSelectPos()
        updatePayProduct?.invoke(skus[currentSelectedSku])
        requestModelBuild()
    }

    // Prefers the non-weekly SKU with the lowest positive priority, otherwise the first one flagged as default.
    private fun computeSelectPos() {
        val nonWeekList = skus.filter { it.product.type != PurchaseProduct.ProductType.WEEK }
        // Example: priorities [0, 3, 1] map to [MAX, 3, 1], so the minimum is the third SKU and
        // useValue is 2. If every priority is 0 or less, the pick has minValue ≤ 0 and useValue
        // becomes -1.
        val minByPriority = nonWeekList.minByOrNull { if (it.product.priority > 0) it.product.priority else Int.MAX_VALUE }
        val minValue = minByPriority?.product?.priority ?: 0
        var useValue = if (minValue > 0) {
            nonWeekList.indexOf(minByPriority)
        } else {
            -1
        }
        if (useValue < 0) {
            useValue = nonWeekList.indexOfFirst { it.product.isDefault }
        }
        // If no SKU qualifies and none is flagged default, indexOfFirst gives -1 and the previous
        // position stays.
        if (useValue in nonWeekList.indices) {
            currentSelectedSku = useValue
        }
    }

    override fun buildModels() {
        // With no SKUs or no channels, no rows are built at all.
        if (skus.isEmpty()) return

        paymentChannels?.takeUnless { it.isEmpty() } ?: return

        actOperation?.let { act ->
            if (act.operations.isNotEmpty()) {
                // Only the first operation is shown, and a null first entry throws
                // IllegalArgumentException.
                ReaderPaymentBannerModel()
                    .defaultId()
                    .act(act.operations[0] ?: throw IllegalArgumentException("act cannot be null"))
                    .listener { item: ActOperation ->
                        onItemClicked(33, item)
                    }
                    .visibleChangeListener { isVisible, item ->
                        bannerVisibleChangeListener?.invoke(
                            "2",
                            "${item.id}",
                            "${item.popPosition}",
                            isVisible,
                            item.eventId,
                            "${item.groupId}"
                        )
                    }
                    .addTo(this)
            }
        }

        // With a single channel, neither the toggle nor the channel list appears.
        paymentChannels?.takeIf { it.size > 1 }?.let {
            PaymentToggleItem()
                .defaultId()
                .night(mLayout.config.theme.isNight())
                .addTo(this)
            PaymentChannelListItem()
                .defaultId()
                .applyDefaults()
                .callback(PaymentChannelsCallback(it, 0))
                .items(
                    it.map { channel ->
                        ReaderPaymentChannelDialogItem_()
                            .id("paymentChannelDialogItem ${channel.id}")
                            .night(mLayout.config.theme.isNight())
                            .themeName(mLayout.config.theme.themeName())
                            .channel(channel)
                            .apply {
                                // When the only product is a FUELBAG, every channel row gets
                                // labelVisibility 4.
                                if (skus.size == 1 && skus[0].product.type == PurchaseProduct.ProductType.FUELBAG) {
                                    labelVisibility(4)
                                }
                            }
                            .selected(currentSelectedChannel == channel.id)
                            .singleChannel(it.size == 1)
                            .clickListener { s: String ->
                                onItemClicked(entity = s)
                            }
                    }
                )
                .addTo(this)
        }

        // The count includes WEEK SKUs, even though only non-weekly ones get rows.
        skus.takeIf { it.size > 1 }?.let {
            ReaderPaymentSkuListTitleDialogItem_()
                .defaultId()
                .night(mLayout.config.theme.isNight())
                .showDiscount(
                    it.filter {
                        it.product.type != PurchaseProduct.ProductType.WEEK
                    }.maxByOrNull { it.product.discount }?.product?.takeIf { it.discount > 0 }?.showDiscount ?: false
                )
                .discount(
                    it.filter {
                        it.product.type != PurchaseProduct.ProductType.WEEK
                    }.maxByOrNull { it.product.discount }?.product?.discount?.coerceAtLeast(0) ?: 0
                )
                .addTo(this)
            PaymentSeparatorItem()
                .defaultId()
                .firstSelect(firstSelect)
                .selectedPosition(currentSelectedSku)
                .skuModels(
                    it
                        .filter { it.product.type != PurchaseProduct.ProductType.WEEK }
                        .mapIndexed { index, it ->
                            ReaderPaymentSkuDialogItem_()
                                .themeName(mLayout.config.theme.themeName())
                                .id("paymentSkuItem ${it.product.id} $currentSelectedChannel")
                                .position(index)
                                .selectedPosition(currentSelectedSku)
                                .sku(it)
                                .clickListener {
                                    // SKU taps skip onItemClicked and go straight to the listener
                                    // with type 32 and no key.
                                    epoxyOnItemClickListener?.onClick(
                                        32,
                                        it,
                                        null
                                    )
                                }
                        }
                )

                .addTo(this)
        }
    }
}

/** The generated model's fixed id, under the name the controller's other rows set theirs by. */
private fun ReaderPaymentSkuListTitleDialogItem_.defaultId() = withDefaultId()

/** The header's attributes under the names the controller sets them by: the night theme, the first-top-up note and the "up to" percent. */
private fun ReaderPaymentSkuListTitleDialogItem_.night(night: Boolean) = apply { nightTheme = night }

private fun ReaderPaymentSkuListTitleDialogItem_.showDiscount(show: Boolean) = apply { first = show }

/**
 * buildModels already clamps this value to at least 0.
 */
private fun ReaderPaymentSkuListTitleDialogItem_.discount(percent: Int) = apply { upPercent = percent }
