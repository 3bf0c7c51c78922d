/*
 * Holds the details of a finished purchase; only orderId may be null.
 */
package net.lorrefen.foxnovel.app.payment

data class CompleteOrder(
        val packageName: String,
        val sku: String,
        val purchaseToken: String,
        val orderId: String?,
        val channel: String)
