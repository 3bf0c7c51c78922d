package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book's author as the backend sends it. */
@JsonClass(generateAdapter = true)
data class AuthorModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "avatar") val avatar: String = ""
)
