/*
 * Shows the payment loading dialog only while the state is LoadingState2 and dismisses it
 * otherwise. On success with a non-null Int-String pair, the String becomes the selected channel:
 * it fills viewState.defaultSelectChannel if that is empty, updates the current chapter's payment
 * navigator, and refreshes the visible page if it is a payment page.
 */
package app.framework.common.ui.reader_group

import app.state.ComponentResource
import app.state.LoadingState2
import app.state.SuccessState
import com.welvano.app.model.PageItem.PageStyle

internal class EnsureSubscribeStateObserver(
    private val fragment: WelvaNoFragment
) : Function1<ComponentResource<*>, Unit> {
    override fun invoke(resource: ComponentResource<*>) {
        if (resource.state == LoadingState2) {
            fragment.paymentLoadingDialog.show()
        } else {
            fragment.paymentLoadingDialog.dismiss()
        }
        if (resource.state == SuccessState) {
            @Suppress("UNCHECKED_CAST")
            val payload = resource.data as Pair<Int, String>?
            if (payload != null) {
                // The view-state default is set only when it is still empty, so later successes
                // leave the first value in place.
                if (fragment.viewState.defaultSelectChannel.isEmpty()) {
                    fragment.viewState.defaultSelectChannel = payload.second
                }

                val channelName = payload.second
                val chapterBlock =
                    fragment.binding.readerPageView.mCurrentChapterItem as? PaymentItem
                chapterBlock?.pageNavigator?.defaultSelectChannel = channelName

                if (fragment.binding.readerPageView.currentPageView?.currentPageItem?.style == PageStyle.PAYMENT) {
                    fragment.binding.readerPageView.currentPageView?.refreshExtraData(channelName)
                }
            }
        }
    }
}
