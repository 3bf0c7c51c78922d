/*
 * Builds an error message from an Int-String pair through ErrorMessages.errorText, passing the
 * String before the Int, and shows it as a short toast.
 */
package app.framework.common.ui.reader_group

import android.widget.Toast
import group.deny.app.util.AppUtils

internal class EnsureSubscribeToastObserver(
    private val fragment: WelvaNoFragment
) : Function1<Pair<Int, String>, Unit> {
    override fun invoke(data: Pair<Int, String>) {
        val message =
            androidx.work.ErrorMessages.errorText(fragment.requireContext(), data.second, data.first)
        AppUtils.showToast(fragment.requireContext(), message, Toast.LENGTH_SHORT)
    }
}
