package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A chapter's share text and link. */
@JsonClass(generateAdapter = true)
data class ShareInfoModel(
    @Json(name = "data") val data: String = ""
)
