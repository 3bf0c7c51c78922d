package com.elritix.common.network.model

import com.squareup.moshi.JsonClass

/** A result code with its message, as the backend reports it. */
@JsonClass(generateAdapter = true)
data class MessageModel(
    val code: Int = 0,
    val desc: String = ""
) {
    val message: String get() = desc
}
