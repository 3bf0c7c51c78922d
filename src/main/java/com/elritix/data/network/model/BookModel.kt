package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book's details as the backend sends them. */
@JsonClass(generateAdapter = true)
data class BookModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "chapter_count") val chapterCount: Int = 0,
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "cover") val cover: ImageModel? = null,
    @Json(name = "author") val author: AuthorModel? = null,
    @Json(name = "intro") val intro: String = "",
    @Json(name = "short_intro") val shortIntro: String = "",
    @Json(name = "label") val label: String = "",
    @Json(name = "tags") val tags: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "class_name") val className: String = "",
    @Json(name = "word_count") val wordCount: Int = 0,
    @Json(name = "vote_count") val voteCount: Int = 0,
    @Json(name = "read_count") val readCount: Int = 0,
    @Json(name = "last_chapter_id") val lastChapterId: Int = 0,
    @Json(name = "last_chapter_title") val lastChapterTitle: String = "",
    @Json(name = "subclass_name") val subclassName: String = "",
    @Json(name = "whole_subscribe") val wholeSubscribe: Int = 0,
    @Json(name = "evaluation") val evaluation: String = "",
    @Json(name = "original") val original: Boolean = false,
    @Json(name = "badge") val badge: String = "",
    @Json(name = "score") val score: Float = 0f,
    @Json(name = "copyright") val copyright: String = "",
    @Json(name = "update_time") val updateTime: Long = 0,
    @Json(name = "recommend_text") val recommendText: String = "",
    @Json(name = "book_type") val bookType: Int = 0,
    @Json(name = "share_url") val shareUrl: String = "",
    @Json(name = "discount_text") val discountText: String = "",
    @Json(name = "vip_type") val vipType: Int = 0,
    @Json(name = "limit_free") val limitFree: Int = 0,
    @Json(name = "free_type") val freeType: Int = 0,
    @Json(name = "vip_flag") val vipFlag: Int = 0
)
