package net.lorrefen.foxnovel.app.main

import app.feedback.data.PurchaseOrder
import io.reactivex.Completable

/**
 * A payment channel as the restore step uses it: it finishes a store purchase that is still open
 * on the device and completes its order with the server.
 */
interface IPayment {
    fun restoreAndCompleteOrder(order: PurchaseOrder): Completable

    fun acknowledgeOrder(orderId: String, productId: String)
}
