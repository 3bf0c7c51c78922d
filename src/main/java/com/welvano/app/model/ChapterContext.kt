package com.welvano.app.model

import app.feedback.data.Book
import pageevent.ChapterPayload

/** A chapter taken from the cache, with its book, its neighbours and the book's unlock mode. */
data class ChapterContext(
    val book: Book,
    val chapterId: Int,
    val prevId: Int?,
    val nextId: Int?,
    val unlockMode: Int
) : ChapterPayload
