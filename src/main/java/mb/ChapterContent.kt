package mb

import com.welvano.app.model.PageItem
import reader.ReaderPaymentData
import typesetting.PageLayout

/**
 * A chapter as the reader lays it out: its text is formatted, then laid out into pages, which the
 * page view asks for one by one.
 */
abstract class ChapterContent {
    /** The payment data shown on this chapter's payment page, once attached. */
    var pageNavigator: ReaderPaymentData? = null

    abstract fun layoutText(layout: PageLayout)

    abstract fun formatContent(layout: PageLayout, typesetting: Boolean)

    abstract fun getChapterIndex(): Int

    abstract fun createPage(): PageItem

    abstract fun getPageAt(pageIndex: Int): PageItem?

    abstract fun createPageForIndex(pageIndex: Int): PageItem?

    abstract fun getFallbackPageAt(pageIndex: Int): PageItem?

    abstract fun getPrevChapterId(): Int?

    abstract fun getNextChapterId(): Int?
}
