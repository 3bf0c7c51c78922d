package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One comment as the backend lists it. */
@JsonClass(generateAdapter = true)
data class CommentModel(
    @Json(name = "comment_id") val id: Int = 0,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "paragraph_id") val paragraphId: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "user_nick") val userNick: String = "",
    @Json(name = "user_avatar") val avatar: String = "",
    @Json(name = "content") val content: String = "",
    @Json(name = "like_num") val likeNum: Int = 0,
    @Json(name = "is_liked") val isLiked: Boolean = false,
    @Json(name = "reply_id") val replyId: Int = 0,
    @Json(name = "create_time") val createTime: Long = 0
)
