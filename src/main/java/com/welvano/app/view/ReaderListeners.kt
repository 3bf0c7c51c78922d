package com.welvano.app.view

/** What the reader view reports about reading: the header to show, a selected paragraph, a tapped paragraph comment. */
interface ReaderEventListener {
    fun showHeader()
    fun onChapterParagraphSelect(text: String, pageIndex: Int, x: Float, y: Float, paragraph: Int, edited: Boolean)
    fun onCommentListener(pageIndex: Int, text: String, paragraph: Int)
}

/** Taps on the chapter-end gift and comment entries. */
interface OnChapterEndGiftAndCommentClickListener {
    fun onSendGift()
    fun onChapterComment(pageIndex: Int)
    fun onChapterCommentList(pageIndex: Int, chapterName: String)
}

/** A tap in the middle of the page, which opens the reader menu. */
interface OnMenuAreaClickListener {
    fun onMenuAreaClick()
}

interface OnEndAdClickListener {
    fun onEndAdClick()
}

interface OnStartReadClickListener {
    fun onStartReadClick()
}

/** The reader asks for the next chapter when the last page of the loaded ones is turned. */
interface ReaderCallback {
    fun onPageTurn()

    /** Leaving the reader ([isChanged]: the reader changed the book), a chapter made current, a page drawn, a neighbour wanted. */
    fun onExitReader(isChanged: Boolean) {}
    fun onChapterLoaded(chapterIndex: Int) {}
    fun onPageRendered(currentPage: Int, totalPages: Int, chapterIndex: Int, pageType: com.welvano.app.model.PageItem.PageStyle) {}
    fun onPrefetchChapter(directionType: Int) {}

    /** The reader asks for the previous chapter when the first page of the loaded ones is turned back (the settings' previous button does so too). */
    fun onMenuShown() {}
}
