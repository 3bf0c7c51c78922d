package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One voucher of the user's voucher history: its amount, what is left of it, its validity and where it came from. */
@JsonClass(generateAdapter = true)
data class PremiumDetailModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "remain") val remain: Int = 0,
    @Json(name = "create_time") val createTime: Long = 0,
    @Json(name = "end_time") val endTime: Long = 0,
    @Json(name = "type") val type: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "button_text") val buttonText: String = "",
    @Json(name = "action") val action: String = "",
    @Json(name = "book_name") val bookName: String = ""
)
