package model

import com.squareup.moshi.JsonClass

/** How many unread notifications there are of one type. */
@JsonClass(generateAdapter = true)
data class MessageCount(val type: Int = 0, val count: Int = 0)
