package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The benefit tasks. */
@JsonClass(generateAdapter = true)
data class BenefitsModel(
    @Json(name = "data") val data: List<BenefitItemModel> = listOf()
)
