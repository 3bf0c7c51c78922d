/*
 * Represents a chapter that is shown as a single payment page instead of readable pages.
 * formatContent first fills mContentItems with tokens or split text. layoutText then lays those
 * items out with the title and keeps the first page from pagination. createPage and
 * createPageForIndex wrap that page in a one-page PAYMENT PageItem that carries the current
 * callback. Because of this, formatContent has to run before layoutText, or the body is laid out
 * from an empty list.
 */
package app.framework.common.ui.reader_group

import com.welvano.app.model.PageItem.PageStyle
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterUnlockHint
import reader.PaymentPageCallback
import typesetting.PageLayout
import model.Page
import model.TextPage
import mb.ChapterContent
import com.welvano.app.model.PageItem
import format.TextFormatter

class PaymentChapterItem(
    private val chapterIndex: Int,
    private val nextChapterId: Int?,
    private val prevChapterId: Int?,
    val balance: Balance?,
    val unlockHint: ChapterUnlockHint,
    private val chapterTitle: String,
    private val content: String,
    private val languageCode: Int
) :
    ChapterContent() {

    /**
     * Holds the text that formatContent works from. When content is blank, it holds the
     * placeholder message instead.
     */
    private var mRenderContent: String = ""
    /**
     * Stays null until a layoutText call yields at least one page. While it is null, pages are
     * built with a new empty TextPage.
     */
    private var mTopItem: Page? = null
    /**
     * Filled from either of two sources, TextFormatter.tokenize or PageLayout.splitText, so it is
     * typed Any. It is cleared on each formatContent call.
     */
    private val mContentItems: ArrayList<Any> = ArrayList()
    private val mTitleItems: ArrayList<model.TextLine> = ArrayList()

    /**
     * The callback is copied onto each page when the page is built, so changing it later does not
     * reach pages that already exist.
     */
    var callback: PaymentPageCallback? = null

    override fun layoutText(layout: PageLayout) {
        val renderContent =
            if (content.isBlank()) "Content is empty, please report the error to us." else content
        val bodyItems =
            layout.layoutContent(renderContent, mContentItems, layout.config.maxWidth())

        val titleItems = layout.layoutTitle(null, chapterTitle)
        mTitleItems.clear()
        mTitleItems.addAll(titleItems)

        // paginate is given the body items plus the number of title lines. Only the first
        // resulting page is kept. An empty result leaves the previous mTopItem unchanged.
        val topItems = layout.paginate(bodyItems, titleItems.size)
        if (topItems.isNotEmpty()) {
            mTopItem = topItems[0] as Page
        }
    }

    override fun formatContent(layout: PageLayout, typesetting: Boolean) {
        mRenderContent =
            if (content.isBlank()) "Content is empty, please report the error to us." else content
        mContentItems.clear()
        // Language code 17 goes through TextFormatter.tokenize. Every other code goes through
        // PageLayout.splitText, which takes the locale string and the typesetting flag.
        if (languageCode == 17) {
            val items = TextFormatter.tokenize(mRenderContent)
            mContentItems.addAll(items)
        } else {
            val items = PageLayout.splitText(mRenderContent, getLocaleString(), typesetting)
            mContentItems.addAll(items)
        }
    }

    private fun getLocaleString(): String {
        // Maps 9 to "es", 25 to "fr" and 7 to "en". Any other code falls to the else value.
        return when (languageCode) {
            9 -> "es"
            25 -> "fr"
            7 -> "en"
            else -> ""
        }
    }

    override fun getChapterIndex(): Int {
        return chapterIndex
    }

    /**
     * Built with the fixed values 0, 1 and "1/1", so the chapter always appears as one page. The
     * page gets the raw content, not mRenderContent.
     */
    override fun createPage(): PageItem {
        val pageItem = PageItem(
            PageStyle.PAYMENT,
            chapterIndex,
            mTopItem ?: TextPage(),
            0,
            1,
            chapterTitle,
            content,
            mTitleItems,
            "1/1"
        )
        pageItem.callback = callback
        return pageItem
    }

    /**
     * Always returns null. Pages come only from createPage and createPageForIndex.
     */
    override fun getPageAt(pageIndex: Int): PageItem? {
        return null
    }

    /**
     * Ignores pageIndex and builds the same page that createPage builds.
     */
    override fun createPageForIndex(pageIndex: Int): PageItem? {
        return PageItem(
            PageStyle.PAYMENT,
            chapterIndex,
            mTopItem ?: TextPage(),
            0,
            1,
            chapterTitle,
            content,
            mTitleItems,
            "1/1"
        ).also {
            it.callback = callback
        }
    }

    override fun getFallbackPageAt(pageIndex: Int): PageItem? {
        return null
    }

    override fun getPrevChapterId(): Int? {
        return prevChapterId
    }

    override fun getNextChapterId(): Int? {
        return nextChapterId
    }
}

/** The payment chapter under the name the reader's handlers check the current chapter by. */
typealias PaymentItem = PaymentChapterItem
