package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The new avatar's link. */
@JsonClass(generateAdapter = true)
data class UploadAvatarModel(
    @Json(name = "avatar") val avatar: String = ""
)
