package com.google.android.play.core.appupdate

import android.content.Context
import android.content.Intent
import net.lorrefen.foxnovel.app.download.ChapterDownloadActivity

/** The book detail's download (once the user has signed in): opens the chapter download screen of the book. */
object ChapterDownloadNavigator {
    @JvmStatic
    fun openChapterDownload(context: Context, bookName: String?, bookId: Int) {
        context.startActivity(
            Intent(context, ChapterDownloadActivity::class.java)
                .putExtra("book_id", bookId)
                .putExtra("book_name", bookName ?: "")
        )
    }
}
