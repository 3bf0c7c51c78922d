/*
 * Gives purchase access to the network, the database and the cache through one CoreStore. Each
 * network call returns an RxJava Single that subscribes on Schedulers.io, goes through an error
 * conversion (applyCommonTransform or SingleErrorTransform), and ends by mapping its model with
 * the private convert extensions at the bottom of the file. Orders stored in AppDatabase feed the
 * completion paths: the channel string chooses between completeHuaWei and completeGooglePlay, and
 * a successful server answer updates the database before mapping. createOrderSync is the coroutine
 * form of order creation and rethrows its errors as resolved by ExceptionTransform.
 */
package com.elritix.data

import androidx.databinding.WorkManagerHelper
import app.feedback.data.PurchaseOrder
import com.elritix.common.transform.SingleErrorTransform
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.applyCommonTransform
import com.elritix.common.transform.applyCommonTransform as singleErrorConvert
import com.elritix.data.database.AppDatabase
import com.elritix.data.transform.CoreStoreTransformer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.spongycastle.i18n.ModelMappers
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.RetainPaymentModel

/**
 * The only state is coreStore; every method reaches the network, database and cache through it,
 * and the Action classes in this package read it through this public property.
 */
class PurchaseDataRepository(val coreStore: CoreStore) {
    init {
        val unit = TimeUnit.MINUTES
        unit.toMillis(30L)
        unit.toMillis(3L)
    }

    /**
     * Reads the orders that still hold a purchase token from paymentOrderDao and rebuilds each one
     * as a PurchaseOrder; every call builds a fresh list, so its callers below query the database
     * again each time.
     */
    fun getUnfinishedOrders(): ArrayList<PurchaseOrder> {
        return (coreStore.database.holder.db as AppDatabase).paymentOrderDao()
            .getOrdersWithPurchaseToken()
            .map {
                PurchaseOrder(
                    it.coin,
                    it.premium,
                    it.price,
                    it.createTime,
                    it.id,
                    it.status,
                    it.skuId,
                    it.expiryTime,
                    it.statusDesc,
                    it.channel,
                    ""
                ).apply {
                    // The token is assigned on the built object, not passed to the constructor;
                    // completeOrder(orderId) later hands it to the store completion call.
                    purchaseToken = it.purchaseToken
                }
            }
            .toCollection(ArrayList())
    }

    /** The stored orders whose store purchase is not finished yet (each still carries its token). */
    fun syncAndGetRemainingConsumablePayments(): List<PurchaseOrder> = getUnfinishedOrders()

    /** The id of the stored order for [skuId] on [channel], or null when none is stored. */
    fun getTransactionId(skuId: String, channel: String): String? =
        getUnfinishedOrders().firstOrNull { it.skuId == skuId && it.channel == channel }?.orderId

    /**
     * Only the order matching both sku and channel is removed, so the same sku stored under
     * another channel stays; consumePurchase delegates here.
     */
    fun deleteOrder(skuId: String, channel: String) {
        coreStore.database.deleteOrder(skuId, channel)
    }

    /**
     * notInChannel is sent in decimal as not_in_channel, so 1 becomes "1"; getPaymentChannels
     * passes its group straight through here.
     */
    fun getPaymentChannelsPayList(notInChannel: Int, source: String): Single<*> {
        val params = mapOf(
            "not_in_channel" to notInChannel.toString(),
            "source" to source
        )
        val request = coreStore.network.api.getPaymentChannelsPayList(params)
        // applyCommonTransformTo ignores its receiver and transforms only its argument, so passing
        // request on both sides amounts to request.applyCommonTransform().
        return request.applyCommonTransformTo(request)
            .map { it.convert() }
            .subscribeOn(Schedulers.io())
    }

    fun getProductList(channel: String, source: String): Single<*> {
        val request = coreStore.network.getProductList(channel, source).subscribeOn(Schedulers.io())
        // Each element is converted with its convert overload and collected into an ArrayList; an
        // empty response gives an empty list. Because subscribeOn sits upstream, the request and
        // this mapping run on io.
        return request.compose(SingleErrorTransform())
            .map { list ->
                list.map { it.convert() }.toCollection(ArrayList())
            }
    }

    fun getProductInfo(skuId: String, channel: String): Single<*> {
        // The server receives the sku as product_id and the channel as channel_code.
        val params = mapOf("product_id" to skuId, "channel_code" to channel)
        val request = coreStore.network.api.getProductInfo(params).subscribeOn(Schedulers.io())
        return request.compose(SingleErrorTransform())
            .map { it.convert() }
    }

    /**
     * Creates the order on the server, passing the cached section along with the caller's
     * arguments; the couponId and bonusId defaults of null let callers omit them.
     */
    fun createOrder(
        skuId: String,
        channel: String,
        source: Int,
        payInfo: String?,
        paymentType: String,
        countryCode: String,
        couponId: Int? = null,
        bonusId: Int? = null
    ): Single<*> {
        // Read when createOrder is called, not at subscription, so a later change to the cache
        // does not affect this Single.
        val section = coreStore.cache.getSection()
        return coreStore.network.api.createOrder(
            skuId,
            channel,
            source,
            payInfo,
            section,
            paymentType,
            countryCode,
            couponId,
            bonusId
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // doOnSuccess runs before the error conversion, so only a successful response
                // records the raw order as the last purchase for skuId and source; a failure skips
                // this write.
                coreStore.database.setLastPurchase(skuId, it, source)
            }
            .singleErrorConvert()
            .map { it.convert() }
    }

    fun getPaymentRetain(): Single<*> {
        val request = coreStore.network.api.getPaymentRetain()
        return request.applyCommonTransformTo(request)
            .map { it.convert() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Single.defer delays the network call until subscription, so each subscriber sends its own
     * completion request.
     */
    fun completeGooglePlay(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String?,
        data: String?
    ): Single<*> {
        val completed = Single.defer {
            coreStore.network.completeGooglePlay(packageName, sku, purchaseToken, orderId, data)
        }
            .doOnSuccess {
                // The sku's order is marked complete only after the server answers successfully; a
                // failure leaves it stored, so getUnfinishedOrders still returns it.
                coreStore.database.completeOrder(sku)
            }
            .singleErrorConvert()
        // CoreStoreTransformer wraps the chain after error conversion, and only then is the result
        // mapped to PaymentResult.
        return CoreStoreTransformer(coreStore).transform(completed)
            .map { it.convert() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Follows the same flow as completeGooglePlay, except that the signature goes both to the
     * server and to completeHuaWeiOrder, and there is no CoreStoreTransformer step.
     */
    fun completeHuaWei(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String?,
        data: String?,
        signature: String?
    ): Single<*> {
        return Single.defer {
            coreStore.network.completeHuaWei(packageName, sku, purchaseToken, orderId, data, signature)
        }
            .doOnSuccess {
                coreStore.database.completeHuaWeiOrder(sku, signature)
            }
            .singleErrorConvert()
            .map { it.convert() }
            .subscribeOn(Schedulers.io())
    }


    /**
     * Sends a request with no product, coupon, amount or currency and with the cached section as
     * source, stores the returned order with type 0, and returns it as a PurchaseOrder.
     */
    suspend fun createOrderSync(): PurchaseOrder {
        val section = coreStore.cache.getSection()
        val skuId: String? = null
        try {
            var orderModel = coreStore.network.api.createOrder(
                product_id = null,
                coupon_id = null,
                ad = 0,
                advert_id = null,
                source = section,
                type = null,
                reviewer_code = null,
                amount = null,
                currency = null
            )

            // 0 is passed where CreateOrderAction uses the orderType given by its caller.
            val csrOrder = WorkManagerHelper.toPaymentOrder(orderModel, 0)
            (coreStore.database.holder.instance as AppDatabase).getStatisticDao().insert(csrOrder)
            // No sku is known here, so nothing is stored under this key unless one is set
            skuId?.let { coreStore.cache.putString("last_payment_order_id", it) }
            return ModelMappers.toPurchaseOrder(orderModel)
        } catch (exception: Exception) {
            // Insert and cache failures sit inside the same try, so they are rethrown through
            // resolveError as well.
            throw ExceptionTransform.resolveError(exception)
        }
    }

    /** The store whose cache and user id the payment retain model reads. */
    val cacheStore: CoreStore get() = coreStore

    /** The retain offer of the payment page (getPaymentRetain as its typed result). */
    fun getRetainInfo(): Single<dc.RetainInfo> = getPaymentRetain().map {
        // The cast holds because getPaymentRetain maps through PaymentRetainMapper, which builds a
        // RetainPayload; if that mapping changed, this line would throw a ClassCastException.
        val payload = it as app.feedback.data.RetainPayload
        dc.RetainInfo(payload.enabled, payload.chargeInfo, payload.channel, payload.sourceTag)
    }

    /** Completes the stored order [orderId] with the store it was bought in, by its purchase token. */
    fun completeOrder(orderId: String): Single<*> {
        // Only unfinished orders are searched, so an order without a purchase token, or one
        // already deleted, yields the error Single without any network call.
        val order = getUnfinishedOrders().firstOrNull { it.orderId == orderId }
            ?: return Single.error<Any>(IllegalStateException("No unfinished order $orderId"))
        // The package name comes from the context held in EventLoggers.mContext, not from the
        // stored order.
        val packageName = com.bumptech.glide.EventLoggers.mContext.packageName
        // Only the exact string "huawei" selects completeHuaWei; every other channel value goes to
        // completeGooglePlay, with data and signature set to null.
        return if (order.channel == "huawei") {
            completeHuaWei(packageName, order.skuId, order.purchaseToken, orderId, null, null)
        } else {
            completeGooglePlay(packageName, order.skuId, order.purchaseToken, orderId, null)
        }
    }

    /** Completes a bought order with the store it was bought in, from the purchase's own details. */
    fun completeOrder(order: net.lorrefen.foxnovel.app.payment.CompleteOrder): Single<*> =
        if (order.channel == "huawei") {
            // Uses the same channel rule as completeOrder(orderId), but nothing is read from the
            // database, so the order does not need to be stored.
            completeHuaWei(order.packageName, order.sku, order.purchaseToken, order.orderId, null, null)
        } else {
            completeGooglePlay(order.packageName, order.sku, order.purchaseToken, order.orderId, null)
        }

    /** The purchase of [skuId] on [channel] was consumed in the store: its stored order goes. */
    fun consumePurchase(skuId: String, channel: String) = deleteOrder(skuId, channel)

    /** The products sold on [channel], as the reader's payment page lists them. */
    fun getChannelProducts(channel: String, source: String): Single<ChannelProducts> =
        getProductList(channel, source).map { ChannelProducts(it as List<*>) }

    /**
     * Holds the list from getProductList unchanged and untyped.
     */
    class ChannelProducts(val products: List<*>)

    /** The payment channels of a group (1 Google Play only, 2 Huawei only, 0 all). */
    fun getPaymentChannels(group: Int, source: String): Single<*> = getPaymentChannelsPayList(group, source)
}

/** Error conversion applied to origin, under the receiver form these calls use. */
private fun <U> Single<*>.applyCommonTransformTo(origin: Single<U>): Single<U> = origin.applyCommonTransform()

/**
 * Each convert overload is chosen by the model's static type, which lets every repository chain
 * end in the same map { it.convert() } call.
 */
private fun PaymentChannelsPayListModel.convert() = PaymentChannelsPayListMapper(this)

private fun PurchaseProductModel.convert() = ModelMappers.toProductInfo(this)

private fun PaymentOrderModel.convert() = ModelMappers.toPurchaseOrder(this)

private fun RetainPaymentModel.convert() = PaymentRetainMapper(this)

private fun PaymentResultModel.convert() = ModelMappers.toPaymentResult(this)
