package com.welvano.app.model

import model.Page
import model.TextLine
import reader.ReaderUnlockData
import net.lorrefen.foxnovel.app.reader.DrawableComment

/** One page of the reader as a PageView shows it: a laid-out [page] of a chapter, or another [style] of page. */
data class PageItem(
    val style: PageStyle,
    val chapterId: Int,
    val page: Page,
    val pageIndex: Int,
    val pageCount: Int,
    val chapterTitle: String,
    val content: String,
    val titleLines: List<TextLine> = emptyList(),
    val pageNumberText: String = "${pageIndex + 1}/$pageCount",
    val hasBookmark: Boolean = false,
    val isBookEnd: Boolean = false,
    val paragraphCommentCounts: Map<Int, Int> = emptyMap(),
    val comments: List<DrawableComment> = emptyList()
) {
    /** The unlock page's unlock options and balance, set once the page is built. */
    var unlockData: ReaderUnlockData? = null

    /** The payment page's channels, products and balance (its chapter's payment data). */
    var paymentData: reader.ReaderPaymentData? = null

    /** What the page's extra view shows (ExtraViewGenerator): the unlock page's [unlockData], the payment page's [paymentData]. */
    val extraData: Any? get() = unlockData ?: paymentData

    /** The payment page's callback, handed on by PaymentChapterItem. */
    var callback: reader.PaymentPageCallback? = null

    /** ExtraViewGenerator picks the view of a page by this order. */
    enum class PageStyle { COVER, CONTENT, LOADING, UNLOCK, PAYMENT, LOGIN, ERROR }
}
