/*
 * Builds the payment dialog's item list from a channel list and a product list. The channel title
 * and channel grid appear only when there is more than one channel. The product title and product
 * list appear only when there is more than one product. A purchase footer for the selected product
 * always appears. The setters change the product list, the channel or the selected index, adjust
 * the selection through computeSelectPos, and request a rebuild. Clicks are passed to the listener
 * as a numeric action code with their data.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import app.framework.common.ui.reader_group.payment.PaymentListSpacingDecoration
import com.airbnb.epoxy.EpoxyController
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.domain.model.PurchaseProduct.ProductType
import app.feedback.data.ActBanner
import app.feedback.data.PaymentChannel
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.payment.SkuWrapper
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelDialogItem_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelListItem as PaymentChannelListItem_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelTitleDialogItemModel as PaymentChannelTitleDialogItemModel_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSeparatorItem as PaymentSeparatorItem_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentFuelBagSkuItemModel as PaymentSkuItemFooter_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuDialogItemModel as PaymentSkuItem_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuListTitleDialogItem_
import reader.ReaderPaymentData

class PaymentDialogController : EpoxyController() {

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    private var paymentChannels: List<PaymentChannel>? = null

    private var skus: List<SkuWrapper> = emptyList()

    /**
     * An index into skus. The footer and handleClick read skus at this index.
     */
    private var currentSelectedSku = 0

    private var currentSelectedChannel: String? = null

    private var act: ActBanner? = null

    // Prefers the product with the smallest positive doubleMultiple, then the first discounted one
    private fun computeSelectPos() {
        // Non-positive doubleMultiple values rank last. For example, values [0, 3, 2] select index
        // 2. If every value is 0 or less, the first discounted product is selected instead. If no
        // product is discounted, indexOf(null) gives -1.
        val index = skus.minByOrNull {
            if (it.product.doubleMultiple <= 0) Int.MAX_VALUE else it.product.doubleMultiple
        }.let { lo ->
            val u = lo?.product?.doubleMultiple ?: 0

            if (u > 0) skus.indexOf(lo) else -1

        }.takeIf {
            it >= 0
        } ?: kotlin.run {
            skus.indexOf(skus.firstOrNull {
                it.product.isDiscount
            })
        }
        // When neither rule matches, or the list is empty, the previous selection is kept.
        if (index in 0 until skus.size) {
            currentSelectedSku = index
        }
    }

    private fun onItemClicked(
        action: Int,
        data: Any? = null,
        extra: String? = null,
    ) {
        epoxyOnItemClickListener?.onClick(action, data, extra)
    }

    override fun buildModels() {
        // Returning here with no products also keeps the footer's skus[currentSelectedSku] lookup
        // from running on an empty list.
        if (skus.isEmpty() || paymentChannels.isNullOrEmpty()) {
            return
        }

        paymentChannels?.let { channels ->
            if (channels.size > 1) {
                add(PaymentChannelTitleDialogItemModel_().apply {
                    withPaymentChannelTitleDialogItemId()
                    onClickPaymentChannel {
                        onItemClicked(31, null)
                    }
                })

                add(PaymentChannelListItem_().apply {
                    defaultId()
                    applyDefaults()
                    callback(PaymentListSpacingDecoration(channels, 2))
                    items(channels.map { item ->
                        PaymentChannelDialogItem_().apply {
                            id("paymentChannelDialogItem ${item.code}")
                            paymentChannel(item)
                            // A lone FUELBAG product switches every channel item to channelType 4.
                            if (skus.size == 1 && skus[0].product.productType == ProductType.FUELBAG) {
                                channelType(4)
                            }

                            // A channel item is marked selected when its code matches the channel
                            // last passed to updateCurrentChannel.
                            selected(currentSelectedChannel == item.code)
                            disabled(channels.size == 1)
                            listener { s ->
                                onItemClicked(15, s, null)
                            }
                        }
                    })
                })
            }
        }


        if (skus.size > 1) {
            add(PaymentSkuListTitleDialogItem_().apply {
                withPaymentSkuListTitleDialogItemId()

                // The title shows the isChoice flag of the product with the highest
                // membershipBenefitScore, and ties keep the first. For example, scores [5, 8, 8]
                // take the second product's flag, with 8. If all scores are 0, the flag is false
                // and the value is 0.
                var isChoice = false
                var maxBenefitScore = 0
                skus.forEach {
                    if (it.product.membershipBenefitScore > maxBenefitScore) {
                        isChoice = it.product.isChoice
                        maxBenefitScore = it.product.membershipBenefitScore
                    }
                }

                topUpFirst(isChoice)
                upToValue(maxBenefitScore)
            })

            add(PaymentSeparatorItem_().apply {
                defaultId()
                selectedPosition(currentSelectedSku)
                skuModels(skus.mapIndexed { index, product ->
                    PaymentSkuItem_().apply {
                        // The channel is part of the id, so switching channels gives the items new
                        // identities.
                        id("paymentSkuItem ${product.product.sku} $currentSelectedChannel")
                        itemPosition(index)
                        selectedPosition(currentSelectedSku)
                        product(product)
                        listener {
                            epoxyOnItemClickListener?.onClick(32, it, null)
                        }
                    }
                })
            })
        }

        // Added even for a single product, where it is the only product shown.
        add(PaymentSkuItemFooter_().apply {
            defaultId()
            product(skus[currentSelectedSku])
            onClickBtnPurchase {
                onItemClicked(13, skus[currentSelectedSku], null)
            }
        })
    }

    fun setProducts(channels: List<PaymentChannel>, list: List<SkuWrapper>) {
        skus = list
        paymentChannels = channels
        // An index left over from a longer list is reset before computeSelectPos may choose a
        // better one.
        if (currentSelectedSku !in list.indices) {
            currentSelectedSku = 0
        }
        computeSelectPos()
        requestModelBuild()
    }

    fun setReaderPaymentData(readerPaymentData: ReaderPaymentData) {
        // Entries that are not SkuWrapper are dropped. The current index is kept unless
        // computeSelectPos picks one.
        skus = readerPaymentData.skus.filterIsInstance<SkuWrapper>()
        paymentChannels = readerPaymentData.channels
        computeSelectPos()
        requestModelBuild()
    }

    fun updateCurrentChannel(channel: String) {
        currentSelectedChannel = channel
        // A new channel starts from the first product, and then the selection rule is applied
        // again.
        currentSelectedSku = 0
        computeSelectPos()
        requestModelBuild()
    }

    fun updateCurrentSku(position: Int) {
        // The position is taken as given: no selection rule runs here.
        currentSelectedSku = position
        requestModelBuild()
    }

    fun setOnEpoxyItemClickedListener(epoxyItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyItemClickListener
    }

    companion object {
        /** The purchase button's click (SwitchClickListener 1): the product selected at click time is bought. */
        fun handleClick(controller: PaymentDialogController, view: android.view.View?) {
            // The product is read at click time, so the current selection is bought. The view is
            // then reported to SensorsData's click tracking.
            controller.onItemClicked(13, controller.skus[controller.currentSelectedSku], null)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
