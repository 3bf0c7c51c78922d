package com.elritix.common.exception

import com.squareup.moshi.JsonClass

/** The error body the backend sends with a failed request. */
@JsonClass(generateAdapter = true)
data class ErrorModel(
    val code: Int = 0,
    val desc: String = ""
)
