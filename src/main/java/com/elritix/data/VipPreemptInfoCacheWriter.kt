/*
 * Stores a VipPreemptInfoModel in the block-list cache as JSON, keyed by book id, so book 42 is
 * stored under vip_preempt_info_42. A new JSON adapter is built from the cache store's Moshi on
 * each call.
 */
package com.elritix.data

import com.elritix.data.network.model.VipPreemptInfoModel
import com.elritix.data.network.model.VipPreemptInfoModelJsonAdapter

class VipPreemptInfoCacheWriter(
    private val repository: VipDataRepository,
    private val bookId: Int
) : (VipPreemptInfoModel) -> Unit {

    override fun invoke(model: VipPreemptInfoModel) {
        repository.dataSources.blockListCache.put(
            "vip_preempt_info_$bookId",
            VipPreemptInfoModelJsonAdapter(repository.dataSources.blockListCache.store.moshi())
                .toJson(model)
        )
    }

}
