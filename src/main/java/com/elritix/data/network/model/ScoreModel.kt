package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book's score and the reader's own. */
@JsonClass(generateAdapter = true)
data class ScoreModel(
    @Json(name = "score") val a: Float = 0f,
    @Json(name = "total") val b: Int = 0,
    @Json(name = "user_score") val c: Int = 0,
    @Json(name = "info") val d: ScoreInfoModel = ScoreInfoModel()
)
