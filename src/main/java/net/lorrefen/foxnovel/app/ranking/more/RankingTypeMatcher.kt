/*
 * A predicate that is true for a RankingType whose type equals the fragment's mType.
 */
package net.lorrefen.foxnovel.app.ranking.more

import net.lorrefen.domain.model.RankingType

class RankingTypeMatcher(private val fragment: RankingMoreFragment) :
    Function1<RankingType, Boolean> {
    override fun invoke(it: RankingType): Boolean = it.type == fragment.mType
}
