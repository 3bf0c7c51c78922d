package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A chapter with its content in the ContentCodec form, null while it is locked. */
@JsonClass(generateAdapter = true)
data class ChapterDetailModel(
    @Json(name = "chapter_id") val id: Int = 0,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "content") val content: String? = null,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "price") val price: Int = 0,
    @Json(name = "next_id") val nextId: Int = 0,
    @Json(name = "prev_id") val prevId: Int = 0,
    @Json(name = "vip") val vip: Int = 0,
    @Json(name = "unlocked") val unlocked: Boolean = false,
    /** The user's balance, sent with a locked chapter. */
    @Json(name = "balance") val balance: ChapterBalanceModel? = null
)
