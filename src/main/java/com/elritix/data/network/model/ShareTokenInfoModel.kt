package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The token a shared link carries, with who shared it. */
@JsonClass(generateAdapter = true)
data class ShareTokenInfoModel(
    @Json(name = "token") val token: String = "",
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "book_id") val bookId: Int = 0
)
