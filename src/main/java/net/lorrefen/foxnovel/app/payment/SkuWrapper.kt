package net.lorrefen.foxnovel.app.payment

import model.PaymentProduct
import sku.SkuDetail

/**
 * sku stays null when built from repository products alone.
 */
data class SkuWrapper(
    val product: PaymentProduct,
    val sku: SkuDetail?,
)
