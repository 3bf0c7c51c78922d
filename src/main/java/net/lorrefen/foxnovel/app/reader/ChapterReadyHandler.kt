/*
 * Takes a loaded chapter, gets it ready to show and places it in the reader's page view. It
 * attaches the chapter-end, bookmark and unlock drawables, paginates, and may report a
 * locked-chapter view. Then it uses contentItem.direction to open the chapter in place (0) or
 * store it as the next (1) or previous (-1) chapter. On 1 and -1, autoFlip turns the page. It sets
 * fragment flags that other handlers read: contentShown is read by PageStateHandler and
 * pendingIndex by SubscribeBookResultHandler.
 */
package net.lorrefen.foxnovel.app.reader

import app.binding.ReaderBinding
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.reader.BitmapBlurCallback
import group.deny.app.reader.BookmarkDrawable
import group.deny.app.reader.ChapterEndCommentDesDrawable
import group.deny.app.reader.ContentItem
import net.lorrefen.foxnovel.app.reader.drawable.ChapterUnlockDrawable

class ChapterReadyHandler(private val readerFragment: ReaderFragment) : (ContentItem) -> Unit {
    override fun invoke(contentItem: ContentItem) {
        val fragment = readerFragment
        // The end-of-chapter comment drawable is 80% of the display width, truncated to an int, so
        // a 1080 px wide display gives 864.
        val drawable = ChapterEndCommentDesDrawable(
            fragment.requireContext(),
            fragment.readerLayout,
            (fragment.requireActivity().windowManager.defaultDisplay.width * 0.8).toInt()
        )
        val chapterItem = contentItem.chapterItem
        chapterItem.chapterEndPostCommentDrawable = fragment.chapterEndCommentDrawable.value
        chapterItem.chapterEndCommentDrawable = drawable
        chapterItem.chapterEndGiftDrawable = fragment.chapterEndGiftDrawable.value
        chapterItem.bookmarkDrawable = BookmarkDrawable(fragment.requireContext())
        chapterItem.paginate(fragment.readerLayout)
        // Read only after paginate, which fills in the chapter's pages.
        val isCommentPage = chapterItem.isCommentPage
        val unlockItem = contentItem.unlockItem
        if (unlockItem != null) {
            // countTime is passed the unlock item's isLocked flag. Every other argument is copied
            // from the unlock item's field of the same name.
            unlockItem.background = ChapterUnlockDrawable(
                context = fragment.requireContext(),
                pageLayout = fragment.readerLayout,
                discount = unlockItem.discountText,
                coins = unlockItem.coins,
                bonusCoins = unlockItem.bonusCoins,
                price = unlockItem.price,
                discountPercent = unlockItem.discountPercent,
                giftCoins = unlockItem.giftCoins,
                giftCount = unlockItem.giftCount,
                autoUnlock = unlockItem.autoUnlock,
                giftRadio = unlockItem.giftRadio,
                countTime = unlockItem.isLocked
            )
            // Locked-view analytics fire only when the chapter lands on its comment page and the
            // unlock item is set to auto-unlock.
            if (isCommentPage && unlockItem.autoUnlock) {
                SensorsAnalytics.trackViewChapterLocked(
                    bookId = fragment.bookId.toString(),
                    chapterId = contentItem.chapterId.toString(),
                    chapterCode = fragment.viewModel.currentChapter?.chapterCode ?: 0,
                    // a locked chapter that directly follows a free one (or opens the book)
                    viewChapterLock = fragment.viewModel.catalogState.value?.data?.run {
                        val index = indexOfFirst { it.chapterId == contentItem.chapterId }
                        // With catalog lockStates [0, 0, 1, 1], the chapter at index 2 gives true.
                        // The one at index 3 gives false because its predecessor is also locked. A
                        // chapter missing from the catalog (index -1) or a missing catalog gives
                        // false.
                        index >= 0 && this[index].lockState == 1 && (index == 0 || this[index - 1].lockState == 0)
                    }
                        ?: false,
                    benifit = unlockItem.coins != unlockItem.price,
                    fixedprice = unlockItem.price,
                    from = "0"
                )
            }
        }
        // contentShown becomes true here. PageStateHandler later reads it and keeps the error view
        // from replacing content that is already on screen.
        fragment.mStateHelper.showContent()
        val index = contentItem.position
        fragment.contentShown = true
        when (contentItem.direction) {
            0 -> {
                // A chapter opened in place resets pendingIndex. SubscribeBookResultHandler
                // reloads from that index after a subscription.
                fragment.pendingIndex = 0
                val pageView = (fragment.binding as ReaderBinding).pageView
                // For a reversed chapter, a requested position of 0 is sent to openChapter as -1.
                // All other positions pass through unchanged.
                if (chapterItem.isReversed && index == 0L) {
                    pageView.openChapter(chapterItem, unlockItem, -1)
                } else {
                    pageView.openChapter(chapterItem, unlockItem, index)
                }
                fragment.isFirstOpen = false
                // onPageLoaded is skipped when the chapter opened on its comment page.
                if (!isCommentPage) {
                    fragment.readerCallback.onPageLoaded()
                }
            }
            1 -> {
                val bookPageView = (fragment.binding as ReaderBinding).pageView
                // The neighbour chapter is only stored here, not shown. It gets the page view's
                // current battery level so that its pages match the chapter on screen.
                bookPageView.nextChapter = chapterItem
                chapterItem.updateBatteryLevel(bookPageView.battery.toInt(), bookPageView.pageLayout)
                if (contentItem.autoFlip) {
                    bookPageView.prepareCommentOnNext()
                    bookPageView.flipToNext()
                }
            }
            -1 -> {
                val bookPageView = (fragment.binding as ReaderBinding).pageView
                bookPageView.prevChapter = chapterItem
                chapterItem.updateBatteryLevel(bookPageView.battery.toInt(), bookPageView.pageLayout)
                val chapter = bookPageView.prevChapter
                // Only a reversed previous chapter gets a blur callback bound to the page view.
                if (chapter.isReversed) {
                    chapter.bitmapSink = BitmapBlurCallback(bookPageView)
                }
                if (contentItem.autoFlip) {
                    bookPageView.prepareCommentOnPrev()
                    bookPageView.flipToPrevious()
                }
            }
        }
        // The loading indicator is hidden after every branch, including direction values other
        // than 0, 1 and -1.
        fragment.setLoadingShown(false)
    }
}
