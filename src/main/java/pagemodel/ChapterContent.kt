package pagemodel

import com.welvano.app.model.PageItem
import typesetting.PageLayout

/**
 * A chapter that the reader shows in place of its text, such as its unlock page: its lines are
 * prepared, laid out, and turned into page items on request.
 */
abstract class ChapterContent {
    abstract fun layoutContent(layout: PageLayout)

    abstract fun prepareLines(layout: PageLayout, isVip: Boolean)

    abstract fun getChapterId(): Int

    abstract fun getCoinPrice(): Int?

    abstract fun getPremiumPrice(): Int?

    abstract fun createUnlockItem(): PageItem

    abstract fun createLoadingItem(index: Int): PageItem?

    abstract fun createPlaceholder(index: Int): PageItem?

    abstract fun createPreviewItem(index: Int): PageItem?
}
