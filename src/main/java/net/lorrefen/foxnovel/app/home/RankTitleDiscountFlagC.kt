/*
 * Predicate that returns the given rank title's discountFlag unchanged.
 */
package net.lorrefen.foxnovel.app.home

import app.feedback.data.RankTitle

internal object RankTitleDiscountFlagC : (RankTitle) -> Boolean
{
    override fun invoke(rankTitle: RankTitle): Boolean {
        return rankTitle.discountFlag
    }
}
