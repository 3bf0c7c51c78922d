/*
 * Routes catalog resource states to the chapter index panel. Loading resets the panel and an error
 * shows the error view. On the first success it clears isFirstLoad and opens the reader through
 * ReaderNavigator instead of filling the list. Later successes show the empty view for null or
 * empty data, or else fill the adapter, set the chapter count text and select the current
 * chapter's row.
 */
package net.lorrefen.foxnovel.app.reader

import com.google.android.gms.measurement.internal.ReaderNavigator
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import app.feedback.data.CatalogItem as ChapterItem
import net.lorrefen.foxnovel.R

internal class EnsureSubscribeCatalog(private val fragment: ReaderFragment) :
    Function1<ComponentResource<*>, Unit> {
    override fun invoke(result: ComponentResource<*>) {
        when (result.state) {
            LoadingState2 -> fragment.mBookIndexStateHelper.reset()
            SuccessState -> {
                // Only the first success takes this branch, because the flag is cleared before
                // navigating. That success's data is not shown.
                if (fragment.isFirstLoad) {
                    fragment.isFirstLoad = false
                    ReaderNavigator.openReader(
                        fragment.requireContext(),
                        fragment.bookId,
                        0,
                        null,
                        28
                    )
                } else if ((result.data as Collection<*>?).isNullOrEmpty()) {
                    fragment.mBookIndexStateHelper.showEmpty()
                } else {
                    fragment.mBookIndexStateHelper.showContent()
                    // At this point the data is known to be non-null and non-empty, so the cast
                    // yields at least one chapter.
                    val chapters = result.data as List<ChapterItem>
                    fragment.readerAdapter.resetCopy(chapters)
                    // The chapter count is passed in as a string. For example, 120 chapters
                    // substitutes "120" into the resource text.
                    fragment.binding.totalChaptersText.text = String.format(
                        fragment.getString(R.string.reader_catalog_chapters_total_des),
                        chapters.size.toString()
                    )
                    // Selects the row findChapterPosition returns for the current chapter; isFirstPage
                    // is set after the list is filled.
                    val p = fragment.findChapterPosition(fragment.viewModel.currentChapter().id)
                    fragment.binding.indexList.setSelection(p)
                    fragment.isFirstPage = true
                }
            }
            is ErrorState -> fragment.mBookIndexStateHelper.showError()
            else -> {}
        }
    }
}

/** The fragment's chapter index adapter. */
private val ReaderFragment.readerAdapter: ChapterIndexAdapter get() = mAdapter
