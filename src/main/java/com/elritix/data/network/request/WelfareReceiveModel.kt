package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The benefits to receive. */
@JsonClass(generateAdapter = true)
data class WelfareReceiveModel(
    @Json(name = "ids") val ids: List<Int>? = null
)
