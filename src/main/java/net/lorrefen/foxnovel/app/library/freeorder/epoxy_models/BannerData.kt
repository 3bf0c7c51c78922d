/*
 * Wraps one banner entry that is either an ActOperation or a BannerItem. getImageUrl picks its
 * cast from type, so type must agree with the runtime class of data.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models

import com.elritix.domain.model.ActOperation
import app.feedback.data.BannerItem

class BannerData {
    val type: Int

    /**
     * data : [ActOperation] or [BannerItem]
     */
    val data: Any

    constructor(data: ActOperation, type: Int) {
        this.data = data
        this.type = type
    }

    constructor(data: BannerItem) {
        this.data = data
        // Type 2 falls to the else branch of getImageUrl, which casts data to BannerItem.
        type = 2
    }

    fun getImageUrl(): String {
        return when (type) {
            BANNER_ACTION -> {
                (data as ActOperation).image
            }
            BANNER_ANNOUNCEMENT -> {
                (data as ActOperation).image
            }
            else -> {
                (data as BannerItem).image
            }
        }
    }

    companion object {
        const val BANNER_ACTION = 0
        const val BANNER_ANNOUNCEMENT = 1
    }
}
