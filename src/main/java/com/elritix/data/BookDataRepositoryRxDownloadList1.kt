/*
 * Maps each download entity through DownloadBookMapper, keeping order and size; an empty list
 * gives an empty list.
 */
package com.elritix.data

import com.google.android.play.core.assetpacks.DownloadBookMapper
import dc.BookDownload
import entity.DownloadBook as DownloadItem

internal object BookDataRepositoryRxDownloadList1 : (List<DownloadItem>) -> List<BookDownload> {
    override fun invoke(models: List<DownloadItem>): List<BookDownload> = models.map {
        DownloadBookMapper.toBookDownload(it)
    }
}
