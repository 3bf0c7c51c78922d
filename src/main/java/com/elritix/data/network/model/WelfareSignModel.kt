package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The sign-in calendar. */
@JsonClass(generateAdapter = true)
data class WelfareSignModel(
    @Json(name = "days") val days: Int = 0,
    @Json(name = "signed") val signed: Boolean = false,
    @Json(name = "data") val data: List<BenefitItemModel> = listOf()
)
