package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Products with the banner above them. */
@JsonClass(generateAdapter = true)
data class PurchaseWithBannerModel(
    @Json(name = "products") val products: List<PurchaseProductModel> = listOf(),
    @Json(name = "banner") val banner: ActOperationModel? = null
)
