package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Genres and their groups. */
@JsonClass(generateAdapter = true)
data class NewGenreListModel(
    @Json(name = "groups") val groups: List<StoreRecommendModel> = listOf()
)
