package com.welvano.app.model

import pageevent.ChapterPayload

/** A chapter that shows a notice (its title and a text preview) in place of its content. */
data class ChapterNotice(
    val chapterId: Int,
    val prevId: Int?,
    val nextId: Int?,
    val name: String,
    val content: String,
    val readerStyle: Int
) : ChapterPayload
