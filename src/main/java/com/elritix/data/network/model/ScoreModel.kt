package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book's score and the reader's own. */
@JsonClass(generateAdapter = true)
data class ScoreModel(
    @Json(name = "score") val score: Float = 0f,
    @Json(name = "total") val total: Int = 0,
    @Json(name = "user_score") val userScore: Int = 0,
    @Json(name = "info") val info: ScoreInfoModel = ScoreInfoModel()
)
