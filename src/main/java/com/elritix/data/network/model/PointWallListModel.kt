package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The point wall. */
@JsonClass(generateAdapter = true)
data class PointWallListModel(
    @Json(name = "data") val data: List<BenefitItemModel> = listOf()
)
