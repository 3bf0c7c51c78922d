/*
 * Copies the bookmarked chapter indexes into the fragment's pending actions and the current
 * chapter's bookmark positions, then redraws the page view.
 */
package net.lorrefen.foxnovel.app.reader

internal class EnsureSubscribeBookmarkApply(private val fragment: ReaderFragment) :
    Function1<List<Int>, Unit> {
    override fun invoke(indexes: List<Int>) {
        // Clearing before adding replaces the old entries instead of appending to them.
        fragment.pendingActions.clear()
        fragment.pendingActions.addAll(indexes)
        val currentChapter = fragment.binding.pageView.currentChapter
        currentChapter.bookmarkPositions.clear()
        currentChapter.bookmarkPositions.addAll(indexes)
        fragment.binding.pageView.refresh(false, false, false)
    }
}
