package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Genres in their groups. */
@JsonClass(generateAdapter = true)
data class NewGenreListModel(
    @Json(name = "groups") val groups: List<NewGenreGroupModel> = listOf()
)
