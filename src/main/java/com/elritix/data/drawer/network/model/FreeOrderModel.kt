package com.elritix.data.drawer.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The free-order drawer: chapters free for a while, the event banner and recommendations. */
@JsonClass(generateAdapter = true)
data class FreeOrderModel(
    @Json(name = "chapters") val chapters: List<FreeOrderChapterModel> = listOf(),
    @Json(name = "event") val event: EventInfoModel = EventInfoModel(),
    @Json(name = "recommend") val recommend: FreeOrderRecommendModel = FreeOrderRecommendModel()
)
