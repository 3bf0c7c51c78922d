package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Activities of one position. */
@JsonClass(generateAdapter = true)
data class ActOperationListModel(
    @Json(name = "data") val data: List<ActOperationModel> = listOf()
)
