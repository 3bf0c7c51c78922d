package com.google.android.play.core.assetpacks

import com.elritix.domain.model.Image
import dc.BookDownload
import entity.DownloadBook

/** The app's download-row mapper (the shrinker moved it under this package). */
object DownloadBookMapper {
    @JvmStatic
    fun toBookDownload(model: DownloadBook): BookDownload = BookDownload(
        model.bookId, model.bookName, model.subClassName,
        model.cover?.let { Image(it.vert.orEmpty(), it.horz.orEmpty()) },
        model.downloadState, model.downloadedChapterNum, model.chapterId, model.updateTime, model.downloadingChapterNum
    )
}
