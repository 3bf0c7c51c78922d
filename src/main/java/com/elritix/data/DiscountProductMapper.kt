/*
 * Builds a DiscountProduct from its network model. Scalar fields are copied in constructor order,
 * and each rank and privilege entry becomes its domain type; empty lists map to empty lists.
 */
package com.elritix.data

import com.elritix.data.network.model.DiscountProductModel
import domain.DiscountProduct
import domain.DiscountRank
import domain.Privilege

internal object DiscountProductMapper : (DiscountProductModel) -> DiscountProduct {
    override fun invoke(model: DiscountProductModel) = DiscountProduct(
        model.productId,
        model.name,
        model.subtitle,
        model.discount,
        model.originalPrice,
        model.priceText,
        model.ranks.map { DiscountRank(it.rank, it.count, it.name, it.percent, it.icon, it.description) },
        model.currency,
        model.privileges.map { Privilege(it.title, it.icon, it.description) },
        model.tags
    )
}
