package chapter

import com.welvano.app.model.PageItem
import mb.ChapterContent
import model.EmptyPage
import typesetting.PageLayout

/**
 * A chapter with nothing to show (the reader shows it without counting it as read): one empty
 * page, with no neighbours of its own.
 */
class EmptyItem(private val chapterIndex: Int) : ChapterContent() {
    override fun layoutText(layout: PageLayout) {}

    override fun formatContent(layout: PageLayout, typesetting: Boolean) {}

    override fun getChapterIndex(): Int = chapterIndex

    override fun createPage(): PageItem = PageItem(PageItem.PageStyle.CONTENT, chapterIndex, EmptyPage(), 0, 1, "", "")

    override fun getPageAt(pageIndex: Int): PageItem? = null

    override fun createPageForIndex(pageIndex: Int): PageItem? = if (pageIndex == 0) createPage() else null

    override fun getFallbackPageAt(pageIndex: Int): PageItem? = null

    override fun getPrevChapterId(): Int? = null

    override fun getNextChapterId(): Int? = null
}
