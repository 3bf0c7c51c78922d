package com.elritix.common.network.model

/** A result code with its message, as the backend reports it. */
data class MessageModel(
    val code: Int = 0,
    val desc: String = ""
)
