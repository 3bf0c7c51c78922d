package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Whether the reader shows the rewards entry. */
@JsonClass(generateAdapter = true)
data class ReaderWelfareCenterModel(
    @Json(name = "enabled") val enabled: Boolean = false
)
