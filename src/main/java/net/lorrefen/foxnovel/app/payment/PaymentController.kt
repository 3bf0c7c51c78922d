/*
 * Builds the Epoxy rows of the payment screen from the channels and SKUs given to setProducts,
 * plus an optional activity banner. Each setter stores its value and requests a rebuild, and
 * buildModels adds nothing until both lists are non-empty. Rows come in order: banner, channel
 * title and channel list when there are at least two channels, SKU list title, one grid cell per
 * SKU, then footer. Clicks reach the EpoxyOnItemClickListener with a type code (14 banner, 15
 * channel, 13 SKU). Banner visibility goes to the BannerVisibleListener, and a SKU's limit ending
 * goes to limitFinishListener.
 */
package net.lorrefen.foxnovel.app.payment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyController

import app.framework.common.ui.reader_group.payment.PaymentListSpacingDecoration

import listener.BannerVisibleListener

import app.feedback.data.ActBanner
import app.feedback.data.PaymentChannel

import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentBannerModel as PaymentBannerModel_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelItem_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelListItem
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelTitleItem_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentFooterModel as PaymentFooterModel_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentGridItem
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuListTitleItem_

class PaymentController : EpoxyController() {

    private var paymentChannels: List<PaymentChannel>? = null
    private var skus: List<SkuWrapper>? = null
    private var act: ActBanner? = null
    /**
     * Each channel's channel value is compared with this to mark it selected. It is also part of
     * every SKU cell's id.
     */
    private var currentSelectedChannel: String? = null
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private var bannerItemVisibleChangeListener: BannerVisibleListener? = null
    /**
     * Invoked when any SKU cell reports that its limit has finished.
     */
    var limitFinishListener: (() -> Unit)? = null
    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    fun setOnBannerItemVisibleChangeListener(bannerItemVisibleChangeListener: BannerVisibleListener?) {
        this.bannerItemVisibleChangeListener = bannerItemVisibleChangeListener
    }

    /**
     * Full-width rows take 2 spans and SKU cells take 1, so with a span count of 2, two SKUs share
     * a row.
     */
    private val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 2 }

    private val spanSize1 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 1 }

    private fun onBannerVisibleChangeListener(
        source: String,
        id: String,
        displayType: String,
        isVisibleToUser: Boolean,
        eventId: String?,
        eventListId: String
    ) {
        // Passes the arguments through unchanged; nothing happens when no listener is set.
        this.bannerItemVisibleChangeListener?.invoke(
            source,
            id,
            displayType,
            isVisibleToUser,
            eventId,
            eventListId
        )
    }

    private fun onItemClicked(type: Int, item: Any? = null, extra: String? = null) {
        epoxyOnItemClickListener?.onClick(type, item, extra)
    }

    fun setProducts(channels: List<PaymentChannel>, list: List<SkuWrapper>) {
        skus = list
        paymentChannels = channels
        requestModelBuild()
    }

    fun setActBanner(act: ActBanner) {
        this.act = act
        // Without SKUs a build would add nothing, so the rebuild is skipped. The banner is stored
        // and appears in the rebuild that setProducts requests.
        if (skus == null) return
        requestModelBuild()
    }

    fun updateCurrentChannel(channel: String) {
        currentSelectedChannel = channel
        requestModelBuild()
    }

    override fun buildModels() {
        // Returns when either list is null or empty, so the rest can rely on at least one SKU and
        // one channel.
        if (skus?.isNotEmpty() != true ||
            paymentChannels?.isNotEmpty() != true
        ) return
        // A var property cannot be smart-cast, so a local non-null copy is taken. After the check
        // above, the elvis branch does not run.
        val skus = skus ?: return
        val act = act
        // Only the first operation is shown, and a null first entry throws
        // IllegalArgumentException during the build.
        if (act != null && act.operations.isNotEmpty()) {
            PaymentBannerModel_()
                .withPaymentBannerId()
                .act(act.operations[0] ?: throw IllegalArgumentException("act cannot be null"))
                .listener {
                    onItemClicked(14, act.operations[0])
                }
                .visibleChangeListener {
                    // The id, pop position and group id are turned into strings, so a null
                    // operation or field becomes the text "null".
                    onBannerVisibleChangeListener(
                        "2",
                        "${act.operations[0]?.id}",
                        "${act.operations[0]?.popPosition}",
                        it,
                        act.operations[0]?.eventId,
                        "${act.operations[0]?.groupId}"
                    )
                }
                .withSpanSizeOverride(defaultSpanSize)
                .also { add(it) }
        }
        paymentChannels?.apply {
            // Channel rows are built only when there are at least two channels to choose from.
            if (size >= 2) {
                PaymentChannelTitleItem_()
                    .setTitleId()
                    .singleChannel(size == 1)
                    .withSpanSize(defaultSpanSize)
                    .also { this@PaymentController.add(it) }
                PaymentChannelListItem()
                    .withPaymentChannelListId()
                    .configureLayout()
                    .withSpanSizeOverride(defaultSpanSize)
                    .spacingDecor(PaymentListSpacingDecoration(this, 1))
                    .models(map {
                        // Putting the channel in the id keeps each channel cell's id stable across
                        // rebuilds, and selected marks the cell whose channel equals
                        // currentSelectedChannel.
                        PaymentChannelItem_()
                            .setStringId("paymentChannelItem ${it.channel}")
                            .paymentChannel(it)
                            .selected(currentSelectedChannel == it.channel)
                            .disabled(size == 1)
                            .listener { channel ->
                                onItemClicked(15, channel)
                            }
                    })
                    .also { this@PaymentController.add(it) }
            }
        }
        PaymentSkuListTitleItem_()
            .withPaymentSkuListTitleId()
            .withSpanSizeOverride(defaultSpanSize)
            .upPercent(skus.maxOf {
                it.product.upPercent
            }.coerceAtLeast(0))
            .also { add(it) }

        // Each cell gets its index as position. Its id includes the selected channel, so switching
        // channels gives every SKU cell a new id and Epoxy builds fresh models for them.
        skus.forEachIndexed { index, skuWrapper ->
            PaymentGridItem()
                .setStringId("paymentSkuItem ${skuWrapper.product.id} $currentSelectedChannel")
                .skuWrapper(skuWrapper)
                .position(index)
                .listener {
                    onItemClicked(13, skuWrapper)
                }
                .onLimitFinish {
                    limitFinishListener?.invoke()
                }
                .withSpanSizeOverride(spanSize1)
                .also { add(it) }
        }
        PaymentFooterModel_()
            .withPaymentFooterId()
            .withSpanSizeOverride(defaultSpanSize)
            .also { add(it) }
    }

    companion object {
        /** The span of a full-width row (2), as defaultSpanSize gives it. */
        @JvmStatic
        fun defaultSpanSizeLookup(totalSpanCount: Int, position: Int, itemCount: Int) = 2

        /** The span of a SKU cell (1), as spanSize1 gives it. */
        @JvmStatic
        fun singleSpanSizeLookup(totalSpanCount: Int, position: Int, itemCount: Int) = 1
    }
}
