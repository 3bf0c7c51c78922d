/*
 * Function object that turns a whole UserVIPInfoDetailModel into one VipProductDetail through the
 * toVipProductDetail extension.
 */
package com.elritix.data

import com.elritix.data.network.model.UserVIPInfoDetailModel
import domain.VipProductDetail
import mapper.toVipProductDetail

class UserVipProductsAllMapper : (UserVIPInfoDetailModel) -> VipProductDetail {

    override fun invoke(model: UserVIPInfoDetailModel): VipProductDetail =
        model.toVipProductDetail()

}
