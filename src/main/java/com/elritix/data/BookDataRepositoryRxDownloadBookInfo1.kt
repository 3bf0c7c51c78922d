/*
 * Converts one download entity to a BookDownload, delegating wholly to DownloadBookMapper, as the
 * list mapper also does.
 */
package com.elritix.data

import com.google.android.play.core.assetpacks.DownloadBookMapper
import dc.BookDownload
import entity.DownloadBook as DownloadItem

internal object BookDataRepositoryRxDownloadBookInfo1 : (DownloadItem) -> BookDownload {
    override fun invoke(model: DownloadItem): BookDownload = DownloadBookMapper.toBookDownload(model)
}
