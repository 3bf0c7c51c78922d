/*
 * This follows the same pattern for verifyPurchase, but the section is placed before payload in
 * the argument list and note is passed last.
 */
package com.elritix.data

import java.util.concurrent.Callable

class VerifyPurchaseCallable(
    val owner: PurchaseDataRepository,
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val payload: String?,
    val extra: String?,
    val note: String?
) : Callable<Any?> {
    override fun call(): Any? {
        val section = owner.coreStore.cache.getSection()
        return owner.coreStore.network.verifyPurchase(packageName, sku, purchaseToken, section, payload, extra, note)
    }
}
