/*
 * Lays out and builds the unlock page for a locked chapter. prepareLines turns the content into
 * lines, or a fixed error message when the content is blank. layoutContent then passes those lines
 * to breakLines, lays out the title and keeps the first paginated page, so prepareLines should run
 * first. createUnlockItem and createPreviewItem both return a single UNLOCK page item numbered
 * 1/1, whose unlock data combines downloadList with a ReaderBalance built from the hint and the
 * user's balance.
 */
package app.framework.common.ui.reader_group

import com.welvano.app.model.PageItem.PageStyle
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterUnlockHint
import app.feedback.data.DownloadList
import typesetting.PageLayout
import model.Page
import model.TextPage
import pagemodel.ChapterContent
import com.welvano.app.model.PageItem as PageContentItem
import reader.ReaderBalance
import reader.ReaderUnlockData
import format.TextFormatter

class UnlockPageItemBuilder(
    private val chapterId: Int,
    private val bookId: Int?,
    private val volumeId: Int?,
    val balance: Balance?,
    private val hint: ChapterUnlockHint,
    private val downloadList: DownloadList,
    private val title: String,
    private val content: String,
    private val type: Int,
) : ChapterContent() {

    /**
     * Stays null until pagination yields a page; the item builders then fall back to an empty
     * TextPage.
     */
    private var layoutItem: Page? = null

    private var text: String = ""

    private val lines = ArrayList<Any>()
    /**
     * Replaced on each layoutContent call, so repeated layouts do not stack title lines.
     */
    private val titleLines = ArrayList<model.TextLine>()

    override fun layoutContent(layout: PageLayout) {
        val contents = content.let {
            if (it.isBlank()) "Content is empty, please report the error to us." else it
        }
        val contentLines = layout.breakLines(contents, lines, layout.config.lineWidth())
        val titleList = layout.layoutTitle(null, title)
        titleLines.clear()
        titleLines.addAll(titleList)
        val pages = layout.paginate(contentLines, titleList.size)
        // An empty pagination keeps whatever page an earlier layout stored.
        if (pages.isNotEmpty()) {
            layoutItem = pages[0]
        }
    }

    override fun prepareLines(layout: PageLayout, isVip: Boolean) {
        text = if (content.isBlank()) {
            "Content is empty, please report the error to us."
        } else {
            content
        }
        // Cleared first so preparing again does not append the content twice.
        lines.clear()
        if (type == 17) {
            lines.addAll(TextFormatter.segment(text))
        } else {
            // Type 9, for example, splits paragraphs with the code es; any type not listed falls
            // to the else branch.
            val language = when (type) {
                7 -> "en"
                9 -> "es"
                25 -> "fr"
                else -> ""
            }
            lines.addAll(PageLayout.splitParagraphs(text, language, isVip))
        }
    }

    override fun getChapterId(): Int {
        return chapterId
    }

    override fun getCoinPrice(): Int? {
        return bookId
    }

    override fun getPremiumPrice(): Int? {
        return volumeId
    }

    override fun createUnlockItem(): PageContentItem {
        return PageContentItem(
            PageStyle.UNLOCK,
            chapterId,
            layoutItem ?: TextPage(),
            0,
            1,
            title,
            content,
            titleLines,
            "1/1",
        ).apply {
            unlockData = ReaderUnlockData(downloadList)
                .also {
                    // A missing balance counts as zero coins and zero premium; the prices and
                    // dedicated premium come from the hint.
                    it.balance = ReaderBalance(
                        hint.type,
                        balance?.coin ?: 0,
                        balance?.premium ?: 0,
                        hint.dedicatedPremium,
                        hint.realPrice,
                        hint.originalPrice
                    )
                }
        }
    }

    /**
     * This chapter has no loading or placeholder items; callers get null for any index.
     */
    override fun createLoadingItem(index: Int): PageContentItem? {
        return null
    }

    override fun createPlaceholder(index: Int): PageContentItem? {
        return null
    }

    /**
     * Builds the same item as createUnlockItem, as a new object on each call, and ignores index.
     */
    override fun createPreviewItem(index: Int): PageContentItem? {
        return PageContentItem(
            PageStyle.UNLOCK,
            chapterId,
            layoutItem ?: TextPage(),
            0,
            1,
            title,
            content,
            titleLines,
            "1/1",
        ).apply {
            unlockData = ReaderUnlockData(downloadList)
                .also {
                    it.balance = ReaderBalance(
                        hint.type,
                        balance?.coin ?: 0,
                        balance?.premium ?: 0,
                        hint.dedicatedPremium,
                        hint.realPrice,
                        hint.originalPrice
                    )
                }
        }
    }

    /** The unlock hint of the chapter, as the reader's unlock report reads it. */
    val unlockHint: ChapterUnlockHint get() = hint
}

/** The unlock chapter under the name the reader's handlers check the current chapter by. */
typealias UnlockChapterItem = UnlockPageItemBuilder
