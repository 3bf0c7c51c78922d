package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A titled list of store recommendations. */
@JsonClass(generateAdapter = true)
data class TopicRecommendModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "store_recommends") val storeRecommends: List<StoreRecommendModel> = listOf()
)
