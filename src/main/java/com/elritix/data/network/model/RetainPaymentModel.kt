package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The retain offer of the payment page. */
@JsonClass(generateAdapter = true)
data class RetainPaymentModel(
    @Json(name = "charge_info") val chargeInfo: RetainChargeInfoModel? = null,
    @Json(name = "title") val title: String = "",
    @Json(name = "enabled") val enabled: Boolean = false,
    @Json(name = "pay_url") val payUrl: String = ""
)
