/*
 * Takes a SKU list result and feeds it to the reader's payment pages. While the fragment's
 * viewState lacks channels or skus, it stores the state, pendingRequests and skus there. It then
 * pushes viewState into the current, next and previous PaymentItem navigators, redrawing if any
 * changed. Once both lists are filled, later results update only the current chapter's navigator,
 * and viewState keeps its first values.
 */
package app.framework.common.ui.reader_group

import app.binding.ReaderGroupFragBinding
import app.state.ComponentResource
import app.state.SuccessState
import net.lorrefen.foxnovel.app.payment.SkuWrapper as ProductInApp

internal class UpPercentHandler(private val fragment: WelvaNoFragment) : (ComponentResource<*>) -> Unit {
    override fun invoke(resource: ComponentResource<*>) {
        val c = fragment.viewState
        // paymentState is recorded on viewState only until both lists are filled, so loading or
        // error states after that leave it untouched.
        if (c.paymentChannels.isEmpty() || c.skus.isEmpty()) c.paymentState = resource.state
        if (resource.state == SuccessState) {
            (resource.data as Collection<*>?)?.let {
                if (it.isNotEmpty()) {
                    val requests = fragment.pendingRequests
                    if (c.paymentChannels.isEmpty() || c.skus.isEmpty()) {
                        c.paymentChannels = requests
                        c.skus = resource.data as List<ProductInApp?>
                    } else {
                        val skus = resource.data as List<ProductInApp?>
                        val currentView = (fragment.binding as ReaderGroupFragBinding).readerPageView
                        if (currentView.mCurrentChapterItem is PaymentItem) {
                            val item = currentView.mCurrentChapterItem as PaymentItem
                            val navigator = item.pageNavigator
                            navigator?.paymentState = resource.state
                            navigator?.paymentChannels = requests
                            navigator?.skus = skus
                            // Falls back to viewState when the current item has no navigator.
                            currentView.updateCachePageExtraData(navigator ?: c, item)
                        }
                        // Returning here skips the three-item refresh below, which is needed only
                        // on the first fill of viewState.
                        return
                    }
                    val readerView = (fragment.binding as ReaderGroupFragBinding).readerPageView
                    // Every chapter item is updated; a redraw is needed if any of them changed
                    var isChanged = (readerView.mCurrentChapterItem as? PaymentItem)?.pageNavigator?.update(c) == true
                    // isChanged sits to the right of the call so short-circuiting never skips
                    // update on the next or previous item once an earlier one has changed.
                    isChanged = (readerView.mNextChapterItem as? PaymentItem)?.pageNavigator?.update(c) == true || isChanged
                    isChanged =
                            (readerView.mPreChapterItem as? PaymentItem)?.pageNavigator?.update(c) == true || isChanged
                    if (isChanged) readerView.updateCachePageExtraData(c, null)
                }
            }
        }
    }
}
