package app.feedback.data

import com.squareup.moshi.JsonClass

/** A notification in the message list; status is "unread" until it is opened. */
@JsonClass(generateAdapter = true)
data class MessageItem(
    val id: Int = 0,
    val title: String = "",
    val content: String = "",
    val time: Long = 0,
    var status: String = ""
)
