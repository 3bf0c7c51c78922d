/*
 * Opens the book title as a deep link with the reader source. It does nothing when the title is
 * null or empty, so requireContext is reached only with a title.
 */
package app.framework.common.ui.reader_group

import deeplink.DeepLinkHandler

class BulkUnlockLinkAction(
    private val fragment: WelvaNoFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.bookTitle.let { title ->
            if (!title.isNullOrEmpty()) {
                fragment.bookTitle?.let {
                    DeepLinkHandler().handle(
                        fragment.requireContext(),
                        it,
                        "reader"
                    )
                }
            }
        }
    }
}
