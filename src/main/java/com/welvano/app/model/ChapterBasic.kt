package com.welvano.app.model

import pageevent.ChapterPayload

/** A chapter shown by its title and a text preview, with the ids of its neighbours. */
data class ChapterBasic(
    val chapterId: Int,
    val prevId: Int?,
    val nextId: Int?,
    val name: String,
    val content: String,
    val readerStyle: Int
) : ChapterPayload
