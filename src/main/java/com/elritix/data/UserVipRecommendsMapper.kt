/*
 * Function object that maps each StoreRecommendModel to a StoreRecommend section, one for one and
 * in input order; an empty input gives an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import app.feedback.data.StoreRecommend as HomeSection
import mapper.toHomeSection

class UserVipRecommendsMapper : (List<StoreRecommendModel>) -> List<HomeSection> {

    override fun invoke(models: List<StoreRecommendModel>): List<HomeSection> =
        models.map(StoreRecommendModel::toHomeSection)

}
