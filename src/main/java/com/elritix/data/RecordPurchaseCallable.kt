/*
 * A Callable that reads the cache section when it is called. It passes that section with the
 * purchase fields to recordPurchase on the network client and returns the result unchanged.
 */
package com.elritix.data

import java.util.concurrent.Callable

class RecordPurchaseCallable(
    val owner: PurchaseDataRepository,
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val payload: String?,
    val extra: String?
) : Callable<Any?> {
    override fun call(): Any? {
        val section = owner.coreStore.cache.getSection()
        return owner.coreStore.network.recordPurchase(packageName, sku, purchaseToken, payload, section, extra)
    }
}
