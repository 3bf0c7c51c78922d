package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The store's channels. */
@JsonClass(generateAdapter = true)
data class DiscoverChannelListModel(
    @Json(name = "data") val data: List<StoreRecommendModel> = listOf()
) {
    /** The channels, as the store repository names them. */
    val channels: List<StoreRecommendModel> get() = data
}
