/*
 * Applies a loaded BookInfo to the reader fragment: it fills the settings view, toolbar, title
 * text and page cover, picks the chapter to open, starts loading the cover bitmap, and then starts
 * the report timer and sends a read-start analytics event. Everything it touches lives on the
 * fragment. The lazies at the bottom are rebuilt with lazyOf on every access, so each one returns
 * the fragment's current field value.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.res.Resources
import com.bumptech.glide.Glide
import group.deny.app.analytics.SensorsAnalytics
import app.feedback.data.BookInfo
import net.lorrefen.foxnovel.R

internal class EnsureSubscribeBook(private val fragment: ReaderFragment) :
    Function1<BookInfo, Unit> {
    override fun invoke(info: BookInfo) {
        fragment.binding.settingView.setAutoUnlock(info.extension.autoUnlock)
        fragment.binding.toolbar.setTitle(info.book.title)
        fragment.binding.bookName.text = info.book.title
        fragment.binding.pageView.setCoverItem(info.book)
        // A positive chapter id from the fragment wins; otherwise the book's last read chapter is
        // used. For example, a chapter id of 0 with readChapterId 12 gives 12.
        fragment.pendingIndex = if (fragment.chapterIdProvider.value > 0) {
            fragment.chapterIdProvider.value
        } else {
            info.extension.readChapterId
        }


        // A book without a vertical cover loads an empty URL, which leaves the thumbnail and
        // placeholder covers in view.
        val url = info.book.cover?.vert ?: ""
        val maxWidth: Int = Resources.getSystem().displayMetrics.widthPixels
        Glide.with(fragment)
            .asBitmap()
            .load(url)
            .centerCrop()
            .thumbnail(Glide.with(fragment).asBitmap().load(R.drawable.default_cover))
            .placeholder(R.drawable.place_holder_cover)
            .into(CoverImageTarget(fragment, maxWidth / 2, maxWidth / 2 * 4 / 3))
        fragment.startReportTimer(0L)
        fragment.resumeTime = System.currentTimeMillis()
        // sensor data
        SensorsAnalytics.trackReadStart(
            fragment.bookId.toString(),
            fragment.sourcePageProvider.value,
            fragment.sourcePositionProvider.value,
            fragment.viewModel.isPaid
        )
    }
}

/** The fragment's lazily read arguments (chapter id, source page and position), read as the lazies' values. */
private val ReaderFragment.chapterIdProvider: Lazy<Int> get() = lazyOf(mChapterId)
private val ReaderFragment.sourcePageProvider: Lazy<String> get() = lazyOf(sourcePage)
private val ReaderFragment.sourcePositionProvider: Lazy<String?> get() = lazyOf(sourcePosition)
