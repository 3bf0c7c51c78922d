package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book cover's picture URLs, vertical and horizontal. */
@JsonClass(generateAdapter = true)
data class ImageModel(
    @Json(name = "vert")
    val vert: String? = null,
    @Json(name = "horz")
    val horz: String? = null
)
