package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One privilege a product gives. */
@JsonClass(generateAdapter = true)
data class PrivilegeModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "description") val description: String = ""
)
