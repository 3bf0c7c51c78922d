/*
 * Builds a MonthCardProduct from two network lists, monthlyCards and cards, mapping each entry to
 * its domain type while keeping list order. Both lists are converted independently, so an empty
 * list on either side simply yields an empty list there.
 */
package com.elritix.data

import com.elritix.data.network.model.MonthCardProductModel
import domain.CardList
import domain.MonthCardProduct
import domain.MonthlyCardList

internal object MonthCardProductMapper : (MonthCardProductModel) -> MonthCardProduct {
    override fun invoke(model: MonthCardProductModel) = MonthCardProduct(
        model.monthlyCards.map {
            // Named arguments fix which field goes where; memo is the only one filled from a field
            // with a different name, it.content.
            MonthlyCardList(
                id = it.id,
                name = it.name,
                subtitle = it.subtitle,
                months = it.months,
                price = it.price,
                ratio = it.ratio,
                originalRatio = it.originalRatio,
                bonus = it.bonus,
                bonusDays = it.bonusDays,
                coupon = it.coupon,
                limit = it.limit,
                icon = it.icon,
                cover = it.cover,
                link = it.link,
                color = it.color,
                sort = it.sort,
                tag = it.tag,
                tip = it.tip,
                status = it.status,
                is_active = it.is_active,
                start_time = it.start_time,
                end_time = it.end_time,
                type = it.type,
                memo = it.content,
                badge = it.badge,
                badgeColor = it.badgeColor
            )
        },
        model.cards.map {
            // These arguments are positional, so their order must match CardList's constructor;
            // reordering either side would swap values of the same type without a compile error.
            CardList(
                it.id,
                it.name,
                it.expireTime,
                it.type,
                it.icon,
                it.description,
                it.price,
                it.count
            )
        }
    )
}
