/*
 * Drives the chapter catalog panel from a resource's state. Loading resets the state helper and an
 * error shows the error view. On success, the hasLoaded flag decides between reopening the reader
 * for this book and filling the catalog. Filling copies the chapters into the adapter, writes the
 * chapter total, scrolls to the current chapter and sets isFirstOpen.
 */
package app.framework.common.ui.reader_group

import app.binding.ReaderGroupFragBinding
import net.lorrefen.foxnovel.R
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import app.feedback.data.CatalogItem as ChapterItemUI

internal class EnsureSubscribeCatalogHandler(private val outer: WelvaNoFragment) : Function1<ComponentResource<Any>, Unit> {
    override fun invoke(p1: ComponentResource<Any>) {
        val outerThis = outer
        val state = p1.state
        if (state == LoadingState) {
            outerThis.mBookIndexStateHelper.reset()
        } else if (state == SuccessState) {
            // hasLoaded is cleared before reopening, so the next success fills the catalog instead
            // of opening the reader again.
            if (outerThis.hasLoaded) {
                outerThis.hasLoaded = false
                com.google.android.gms.measurement.internal.ReaderNavigator.openReader(outerThis.requireContext(), outerThis.bookId, 0, null, 28)
            } else {
                val collection = p1.data as Collection<*>?
                if (collection == null || collection.isEmpty()) {
                    outerThis.mBookIndexStateHelper.showEmpty()
                } else {
                    outerThis.mBookIndexStateHelper.showContent()
                    val chapterIndexAdapter = outerThis.mAdapter
                    val list = p1.data as List<ChapterItemUI>
                    val chapters = chapterIndexAdapter.chapters
                    // The list is cleared before the copy, so a repeated success does not add the
                    // same chapters twice.
                    chapters.clear()
                    chapters.addAll(list)
                    chapterIndexAdapter.notifyDataSetChanged()
                    (outerThis.binding as ReaderGroupFragBinding).chaptersTotalDes.text = WelvaNoUtils.formatArgs(arrayOf<Any>(list.size.toString()), 1, outerThis.getString(R.string.reader_catalog_chapters_total_des), "format(...)")
                    (outerThis.binding as ReaderGroupFragBinding).readerIndex.setSelection(outerThis.indexOfChapter(outerThis.readerViewModel.currentChapterInfo().chapterId))
                    outerThis.isFirstOpen = true
                }
            }
        } else if (state is ErrorState) {
            outerThis.mBookIndexStateHelper.showError()
        }
    }
}
