package app.feedback.data

/** The product mappers' name for a store product. */
typealias ProductInfo = com.elritix.domain.model.PurchaseProduct
