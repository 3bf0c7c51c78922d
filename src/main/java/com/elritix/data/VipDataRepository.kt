/*
 * Fetches the user's daily coin rewards and the VIP daily rewards from the API service held by
 * CacheStore, copying the response fields into domain objects. Each call is wrapped by
 * RepositoryCalls.withCommonTransform, and dataSources is public so VipPreemptInfoCacheWriter can
 * reach the cache.
 */
package com.elritix.data

import androidx.constraintlayout.core.widgets.analyzer.RepositoryCalls
import domain.DailyRewards
import domain.VipDailyRewards
import io.reactivex.Single

class VipDataRepository(
    val dataSources: CacheStore
) {
    fun getUserDailyRewards(): Single<DailyRewards> =
        RepositoryCalls.withCommonTransform(dataSources.apiClient.service.getUserDailyRewards().map {
            DailyRewards(it.bookCoin, it.nextDayBookCoin)
        })

    fun getVIPDailyRewards(): Single<VipDailyRewards> =
        RepositoryCalls.withCommonTransform(dataSources.apiClient.service.getVIPDailyRewards().map {
            VipDailyRewards(
                it.bookCoin,
                it.nextDayBookCoin,
                it.vipBookCoin,
                it.nextDayVipBookCoin
            )
        })

}
