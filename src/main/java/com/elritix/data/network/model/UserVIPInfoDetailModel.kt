package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The VIP products on offer. */
@JsonClass(generateAdapter = true)
data class UserVIPInfoDetailModel(
    @Json(name = "list") val list: List<PurchaseProductModel> = listOf()
)
