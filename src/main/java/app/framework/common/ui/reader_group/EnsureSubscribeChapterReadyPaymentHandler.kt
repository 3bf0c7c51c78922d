/*
 * Handles a ready chapter for display. It resets the retain view model, lays out the text and
 * shows the content view. For payment and unlock chapters it then creates or updates the shared
 * balance in viewState. Finally it hands the content to the page view according to the event's
 * action. The loading indicator is hidden at the end in every case.
 */
package app.framework.common.ui.reader_group

import app.binding.ReaderGroupFragBinding
import chapter.ChapterReadyEvent
import chapter.EmptyItem
import java.util.Objects
import net.lorrefen.foxnovel.app.payment.retain.RetainViewModel
import reader.ReaderPaymentData as PaymentData
import reader.ReaderBalance

internal class EnsureSubscribeChapterReadyPaymentHandler(private val outer: WelvaNoFragment) : Function1<ChapterReadyEvent, Unit> {
    override fun invoke(p1: ChapterReadyEvent) {
        val outerThis = outer
        (outerThis.retainViewModel as RetainViewModel).reset()
        val readerContent = p1.content
        if (readerContent != null) {
            // Text layout runs before the content view is shown, so the page view gets content
            // that is already laid out.
            readerContent.layoutText(outerThis.readerLayout)
        }
        outerThis.mStateHelper.showContent()
        val elapsed = p1.elapsed
        Objects.toString(readerContent)
        if (readerContent != null) {
            val viewState = outerThis.viewState
            if (readerContent is PaymentChapterItem) {
                val balance = viewState.balance
                // The first paid chapter seeds the shared balance. Coin and premium default to 0
                // when the chapter carries no balance, so a null balance gives ReaderBalance(type,
                // 0, 0, dedicatedPremium, realPrice, originalPrice).
                if (balance == null) {
                    val unlockHint = readerContent.unlockHint
                    val itemBalance = readerContent.balance
                    viewState.balance = ReaderBalance(unlockHint.type, itemBalance?.coin ?: 0, itemBalance?.premium ?: 0, unlockHint.dedicatedPremium, unlockHint.realPrice, unlockHint.originalPrice)
                } else {
                    val itemBalance = readerContent.balance
                    val unlockHint = readerContent.unlockHint
                    // Keep the chapter's own payment data in step with the shared balance
                    if (balance.update(itemBalance, unlockHint)) {
                        readerContent.pageNavigator?.balance?.update(itemBalance, unlockHint)
                    }
                }
                // A page navigator is built only when the item has none, from viewState's
                // channels, skus, balance, act operation, payment state and default channel. An
                // existing navigator is kept, and only its balance is refreshed through the update
                // above.
                if (readerContent.pageNavigator == null) {
                    readerContent.pageNavigator = PaymentData(viewState.paymentChannels, viewState.skus, viewState.balance, viewState.actOperation, viewState.paymentState, viewState.defaultSelectChannel)
                }
            } else if (readerContent is UnlockChapterItem) {
                val balance = viewState.balance
                if (balance == null) {
                    val unlockHint = readerContent.unlockHint
                    val itemBalance = readerContent.balance
                    viewState.balance = ReaderBalance(unlockHint.type, itemBalance?.coin ?: 0, itemBalance?.premium ?: 0, unlockHint.dedicatedPremium, unlockHint.realPrice, unlockHint.originalPrice)
                } else {
                    // Unlock chapters refresh the shared balance only. The result of update is not
                    // used, because these items have no navigator here to sync.
                    balance.update(readerContent.balance, readerContent.unlockHint)
                }
            }
            // resumed is set only when the event has content.
            outerThis.resumed = true
            val silent = p1.silent
            // Action 0 opens the chapter at its first page and resets lastPageIndex. Action 1
            // refreshes the shown chapter and -1 sets it, both honouring the silent flag. Any
            // other value leaves the page view unchanged.
            when (p1.action) {
                0 -> {
                    outerThis.lastPageIndex = 0
                    (outerThis.binding as ReaderGroupFragBinding).readerPageView.showChapter(readerContent, elapsed)
                    outerThis.isFirstLaunch = false
                    // A read action is reported only for real chapters, not for EmptyItem
                    // placeholders.
                    if (readerContent !is EmptyItem) {
                        outerThis.readerCallback.onReadAction(0)
                    }
                }
                1 -> {
                    (outerThis.binding as ReaderGroupFragBinding).readerPageView.refreshChapter(readerContent, silent)
                }
                -1 -> {
                    (outerThis.binding as ReaderGroupFragBinding).readerPageView.setChapter(readerContent, silent)
                }
            }
        }
        // This runs whether or not content was present, so an empty event still clears the loader.
        outerThis.setLoadingVisible(false)
    }
}
