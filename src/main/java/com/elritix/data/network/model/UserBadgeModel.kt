package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Counts of unread things. */
@JsonClass(generateAdapter = true)
data class UserBadgeModel(
    @Json(name = "message") val message: Int = 0,
    @Json(name = "feedback") val feedback: Int = 0
)
