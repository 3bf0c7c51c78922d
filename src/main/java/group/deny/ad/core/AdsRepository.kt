package group.deny.ad.core

import config.AdConfig
import io.reactivex.Flowable

/**
 * The ad configuration store that the ad view models read; AdsDataRepository implements it.
 */
interface AdsRepository {
    fun getAllConfigFlow(): Flowable<List<AdConfig>>
}
