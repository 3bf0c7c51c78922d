/*
 * Syncs the book's library flag into the settings view. When the book is not yet in the library
 * and the fragment's add-to-library argument is true, it first adds the book and records the
 * event.
 */
package net.lorrefen.foxnovel.app.reader

import group.deny.app.analytics.SensorsAnalytics
import app.feedback.data.BookExtension

internal class EnsureSubscribeBookExtension(private val fragment: ReaderFragment) :
    Function1<BookExtension, Unit> {
    override fun invoke(extension: BookExtension) {
        // 自动添加到书架;如果用户已在书架则不调用接口
        if (!extension.inLibrary && fragment.addToLibraryProvider.value) {
            fragment.viewModel.addToLibrary()
            // The view is marked as in the library as soon as the add is requested, without
            // waiting for its result.
            fragment.binding.settingView.setInLibrary(true)
            // sensor data
            SensorsAnalytics.trackAddToLibrary(
                fragment.bookId.toString(),
                fragment.viewModel.bookInfo.value?.book?.chapterId?.toString() ?: "0",
                "6",
                false
            )
        } else {
            fragment.binding.settingView.setInLibrary(extension.inLibrary)
        }
    }
}

/** The fragment's lazily read add_library argument, read as the lazy's value. */
private val ReaderFragment.addToLibraryProvider: Lazy<Boolean> get() = lazyOf(addToLibrary)
