/*
 * Replaces the fragment's pendingRequests with the received payment channels, and an empty list
 * leaves the previous contents in place.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.PaymentChannel

internal class EnsureSubscribeListObserver(
    private val fragment: WelvaNoFragment
) : Function1<List<PaymentChannel>, Unit> {
    override fun invoke(channels: List<PaymentChannel>) {
        if (channels.isNotEmpty()) {
            fragment.pendingRequests.clear()
            fragment.pendingRequests.addAll(channels)
        }
    }
}
