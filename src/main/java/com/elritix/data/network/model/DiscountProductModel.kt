package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A discounted product with its ranks and privileges. */
@JsonClass(generateAdapter = true)
data class DiscountProductModel(
    @Json(name = "product_id") val productId: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "subtitle") val subtitle: String = "",
    @Json(name = "discount") val discount: Int = 0,
    @Json(name = "original_price") val originalPrice: String = "",
    @Json(name = "price_text") val priceText: String = "",
    @Json(name = "ranks") val ranks: List<DiscountRankModel> = listOf(),
    @Json(name = "currency") val currency: String = "",
    @Json(name = "privileges") val privileges: List<PrivilegeModel> = listOf(),
    @Json(name = "tags") val tags: List<String> = listOf()
)
