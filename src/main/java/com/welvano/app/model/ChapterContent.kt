package com.welvano.app.model

import pageevent.ChapterPayload

/**
 * A loaded chapter's full text, with the ids of its neighbours, the indexes of the chapters that
 * are downloaded, the reader style and the height kept free for the bottom bar.
 */
data class ChapterContent(
    val chapterId: Int,
    val name: String,
    val content: String,
    val prevId: Int?,
    val nextId: Int?,
    val downloadedIds: List<Int>,
    val readerStyle: Int,
    val bottomBarHeight: Float
) : ChapterPayload
