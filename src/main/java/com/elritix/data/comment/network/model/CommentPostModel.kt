/*
 * This is the body that a new comment or reply is posted with. Moshi writes it under the
 * snake_case names given.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With Moshi's default writer settings, a null id is left out of the posted JSON.
 */
@JsonClass(generateAdapter = true)
data class CommentPostModel(
    @Json(name = "book_id") val bookId: Int,
    @Json(name = "content") val content: String,
    @Json(name = "novel_id") val novelId: Int,
    @Json(name = "chapter_id") val chapterId: Int?,
    @Json(name = "paragraph_id") val paragraphId: Int?,
    @Json(name = "chapter_id2") val chapterId2: Int?,
    @Json(name = "reply_id") val replyId: Int?,
    @Json(name = "top_reply_id") val topReplyId: Int?
)
