package app.feedback.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A user's feedback message: who sent it, when (seconds), its type (1-based) and images. */
@JsonClass(generateAdapter = true)
data class FeedBackHeader(
    val id: Long = 0,
    val nick: String = "",
    val avatar: String = "",
    val time: Long = 0,
    val content: String = "",
    val type: Int = 0,
    val images: List<String> = emptyList(),
    @Json(name = "back_num") val backNum: Int = 0,
    val tips: Boolean = false
) {
    /** The feedback's type, under the name the reply dialog is opened with. */
    val feedType: Int get() = type
}

/** Customer service's answer to a feedback message. */
@JsonClass(generateAdapter = true)
data class FeedBackReply(
    val content: String = "",
    val time: Long = 0,
    val images: List<String> = emptyList()
)

/** One step of a feedback thread: the user's message, the reply to it, or both. */
@JsonClass(generateAdapter = true)
data class FeedBackItem(
    @Json(name = "user_message") val userMessage: FeedBackHeader? = null,
    val reply: FeedBackReply? = null
)
