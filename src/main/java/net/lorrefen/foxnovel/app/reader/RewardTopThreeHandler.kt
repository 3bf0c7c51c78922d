/*
 * Serves as a (RewardInfo) -> Unit callback whose body takes no action.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.RewardInfo

internal object RewardTopThreeHandler : (RewardInfo) -> Unit {
    override fun invoke(reward: RewardInfo) {
    }
}
