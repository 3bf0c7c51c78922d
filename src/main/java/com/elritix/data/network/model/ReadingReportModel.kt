package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to a reading-time report. */
@JsonClass(generateAdapter = true)
data class ReadingReportModel(
    @Json(name = "total") val total: Int = 0,
    @Json(name = "today") val today: Int = 0,
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "next_time") val nextTime: Long = 0,
    @Json(name = "new_remind") val newRemind: Boolean = false,
    /** The tasks this report finished, to claim. */
    @Json(name = "ids") val ids: List<Int> = emptyList()
)
