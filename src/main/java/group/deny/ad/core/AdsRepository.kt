/*
 * Declares the ad config reads: stored configs and H5 page ids as Flowables, network fetches and
 * the ad reward as Singles, and the last config update time and the H5 config MD5 as plain values.
 */
package group.deny.ad.core

import com.elritix.data.network.model.AdsConfigListModel
import com.elritix.data.network.model.UserBalanceModel
import com.elritix.data.network.model.ZipConfigModel
import config.AdConfig
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The ad configuration store that the ad view models read; AdsDataRepository implements it.
 */
interface AdsRepository {
    fun getAllConfigFlow(): Flowable<List<AdConfig>>

    fun fetchAdsConfig(): Single<AdsConfigListModel>

    fun getConfigUpdateTime(): Long

    fun getH5ConfigMd5(): String

    fun getH5PageConfigFlow(): Flowable<List<Int>>

    fun getH5ResourceConfig(): Single<List<ZipConfigModel>>

    fun getRewardByAd(unionId: Int, unionName: Int): Single<UserBalanceModel>
}
