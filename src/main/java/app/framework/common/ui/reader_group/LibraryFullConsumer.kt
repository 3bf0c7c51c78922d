/*
 * Shows a toast on the reader fragment after a library add: an added message when the result is
 * true, a library-full message otherwise.
 */
package app.framework.common.ui.reader_group

import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

internal class LibraryFullConsumer(private val fragment: WelvaNoFragment) : (Boolean) -> Unit {


    override fun invoke(result: Boolean) {
        if (result) {
            AppUtils.toast(fragment.requireContext(),fragment.getString(R.string.added_to_library))
        } else {
            AppUtils.toast(fragment.requireContext(), fragment.getString(R.string.library_book_full))
        }
    }

}
