package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The store's channels. */
@JsonClass(generateAdapter = true)
data class DiscoverChannelListModel(
    @Json(name = "data") val data: List<DiscoverChannelModel> = listOf()
) {
    /** The channels, as the store repository names them. */
    val channels: List<DiscoverChannelModel> get() = data
}

/** One channel tab of the store: its id and name. */
@JsonClass(generateAdapter = true)
data class DiscoverChannelModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = ""
)
