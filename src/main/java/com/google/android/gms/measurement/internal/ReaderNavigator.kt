package com.google.android.gms.measurement.internal

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import net.lorrefen.foxnovel.app.bookdetail.CommentDialogFragment
import net.lorrefen.foxnovel.app.reader.ReaderActivity

/**
 * The app's openers for the reader and the comment dialog. The last Int of readerIntent and openReader is the mask of
 * arguments left at their defaults; every argument is passed here, so it is not read.
 */
object ReaderNavigator {
    /** The reader on [bookId] at [chapterId] (0: where the reader left off). */
    @JvmStatic
    fun readerIntent(context: Context, bookId: Int, chapterId: Int, source: String?, position: String?, mask: Int): Intent =
        Intent(context, ReaderActivity::class.java)
            .putExtra("book_id", bookId.toString())
            .putExtra("chapter_id", chapterId.toString())
            .putExtra("source_page", source ?: "other")
            .putExtra("source_position", position)

    @JvmStatic
    fun openReader(context: Context, bookId: Int, chapterId: Int, source: String?, mask: Int) {
        context.startActivity(readerIntent(context, bookId, chapterId, source, null, mask))
    }

    /** The comment dialog of [type] on a book, or on a chapter when [chapterId] is not 0. */
    @JvmStatic
    fun commentDialog(type: Int, bookId: Int, chapterId: Int): CommentDialogFragment = CommentDialogFragment().apply {
        arguments = bundleOf("type" to type, "book_id" to bookId, "chapter_id" to chapterId)
    }
}
