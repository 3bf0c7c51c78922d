package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to a reading-time report. */
@JsonClass(generateAdapter = true)
data class ReadingReportModel(
    @Json(name = "total") val a: Int = 0,
    @Json(name = "today") val c: Int = 0,
    @Json(name = "coin") val d: Int = 0,
    @Json(name = "message") val e: String = "",
    @Json(name = "next_time") val nextTime: Long = 0,
    @Json(name = "new_remind") val newRemind: Boolean = false,
    /** The tasks this report finished, to claim. */
    @Json(name = "ids") val ids: List<Int> = emptyList()
)
