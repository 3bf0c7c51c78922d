/*
 * Function object that copies status, userName and rank from the network model into the domain
 * VipPreemptInfo, the same fields the fallback takes from cache.
 */
package com.elritix.data

import com.elritix.data.network.model.VipPreemptInfoModel
import domain.VipPreemptInfo

class VipPreemptInfoMapper : (VipPreemptInfoModel) -> VipPreemptInfo {

    override fun invoke(model: VipPreemptInfoModel): VipPreemptInfo = VipPreemptInfo(
        model.status,
        model.userName,
        model.rank
    )

}
