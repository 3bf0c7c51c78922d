/*
 * Error-resume function for a VipPreemptInfo Single: given a cached model, it emits that model's
 * status, userName and rank; given a null cache, it passes the original error on.
 */
package com.elritix.data

import com.elritix.data.network.model.VipPreemptInfoModel
import domain.VipPreemptInfo
import io.reactivex.Single
import io.reactivex.SingleSource

class VipPreemptInfoFallback(
    private val cache: VipPreemptInfoModel?
) : (Throwable) -> SingleSource<out VipPreemptInfo> {

    override fun invoke(throwable: Throwable): SingleSource<out VipPreemptInfo> {
        return cache?.let {
            Single.just(VipPreemptInfo(it.status, it.userName, it.rank))
        } ?: Single.error(throwable)
    }

}
