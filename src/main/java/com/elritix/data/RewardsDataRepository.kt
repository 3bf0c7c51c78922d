/*
 * Fetches the user's daily rewards and the VIP daily rewards from the network API, passing each
 * response's data through ExceptionTransform.SingleErrorResolver.
 */
package com.elritix.data

import com.elritix.common.transform.ExceptionTransform

class RewardsDataRepository(private val coreStore: CoreStore) {

    fun getUserDailyRewards() =
        coreStore.network.api.userDailyRewards()
            .map { it.data }
            .compose(ExceptionTransform.SingleErrorResolver())

    fun getVipDailyRewards() =
        coreStore.network.api.vipDailyRewards()
            .map { it.data }
            .compose(ExceptionTransform.SingleErrorResolver())
}
