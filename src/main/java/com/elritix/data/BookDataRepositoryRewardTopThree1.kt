/*
 * Builds a RewardTopThree from the model's top entries, mapped in order to RewardTopThreeItem,
 * plus its total and rank.
 */
package com.elritix.data

import com.elritix.data.network.model.RewardTopThreeModel
import dc.RewardTopThree
import dc.RewardTopThreeItem

internal object BookDataRepositoryRewardTopThree1 : (RewardTopThreeModel) -> RewardTopThree {
    override fun invoke(it: RewardTopThreeModel) = RewardTopThree(it.top.map {
        RewardTopThreeItem(it.userId, it.nick, it.avatar, it.coin)
    }, it.total, it.rank)
}
