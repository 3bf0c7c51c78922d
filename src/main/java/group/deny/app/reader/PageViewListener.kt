package group.deny.app.reader

/** Page progress and chapter loading of the page view. */
interface PageViewListener : PageListener {
    fun updateProgress(index: Int, pageCount: Int, chapterId: Int)

    fun preloadNextChapter()

    fun loadNextChapter()

    fun loadPrevChapter()

    fun onChapterChanged(position: Int)
}
