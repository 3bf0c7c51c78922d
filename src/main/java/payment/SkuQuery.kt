/*
 * Pairs a product id with its SkuType as one value-compared key.
 */
package payment

import group.deny.platform_api.payment.SkuType

data class SkuQuery(val skuId: String, val type: SkuType)
