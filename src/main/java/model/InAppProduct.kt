package model

/** A store product the reader offers: its id, store sku, category and price in cents. */
data class InAppProduct(val productId: String, val sku: String, val category: String, val price: Int)
