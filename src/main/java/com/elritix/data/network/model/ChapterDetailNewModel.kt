package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to an unlock: its result, the unlocked chapter ids and the balance left. */
@JsonClass(generateAdapter = true)
data class ChapterDetailNewModel(
    @Json(name = "result") val result: Int = 0,
    @Json(name = "chapter_ids") val chapterIds: List<Int> = listOf(),
    @Json(name = "balance") val balance: ChapterBalanceModel? = null
)
