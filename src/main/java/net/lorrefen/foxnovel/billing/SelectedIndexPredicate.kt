package net.lorrefen.foxnovel.billing

import app.feedback.data.PaymentChannel

/** Matches the payment channel that belongs to the fragment's current platform. */
class SelectedIndexPredicate(private val fragment: PaymentDialogFragment) : (PaymentChannel) -> Boolean {
    /**
     * Needs currPlatform assigned, otherwise the read throws.
     */
    override fun invoke(channel: PaymentChannel): Boolean {
        return channel.platform == fragment.currPlatform
    }
}
