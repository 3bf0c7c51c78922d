/*
 * Function object that converts a network UserVipOwnerModel to VipInfo through the toVipInfo
 * extension.
 */
package com.elritix.data

import com.elritix.data.network.model.UserVipOwnerModel
import app.feedback.data.VipInfo
import mapper.toVipInfo

class UserVipOwnerMapper : (UserVipOwnerModel) -> VipInfo {

    override fun invoke(model: UserVipOwnerModel): VipInfo = model.toVipInfo()

}
