/*
 * Switches the fragment's state helper to its error view for any failure value, and ignores the
 * value itself.
 */
package net.lorrefen.foxnovel.app.bookdetail

import kotlin.jvm.internal.Lambda

internal class BookDetailSetupBookError(private val receiver: BookDetailFragment) : Lambda<Unit>(1), (Any) -> Unit {
    override fun invoke(error: Any) {
        receiver.mStateHelper.showError()
    }
}
