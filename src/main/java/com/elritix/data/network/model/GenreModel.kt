package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A genre of one section. */
@JsonClass(generateAdapter = true)
data class GenreModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "cover") val cover: String = "",
    @Json(name = "description") val description: String = ""
)
