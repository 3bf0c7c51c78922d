/*
 * Function object that maps each entry of a UserVIPInfoDetailModel's list to a PurchaseProduct in
 * the same order, so an empty list gives an empty result.
 */
package com.elritix.data

import com.elritix.data.network.model.UserVIPInfoDetailModel
import com.elritix.domain.model.PurchaseProduct as VipProduct
import mapper.toVipProduct

class UserVipProductsMapper : (UserVIPInfoDetailModel) -> List<VipProduct> {

    override fun invoke(model: UserVIPInfoDetailModel): List<VipProduct> =
        model.list.map { it.toVipProduct() }

}
