/*
 * Handles a failed sign-in by dismissing the loading dialog, showing a sign-in-failed toast and
 * recording an unsuccessful login event.
 */
package app.framework.common.ui.reader_group

import android.widget.Toast
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.snsauth.AuthType
import net.lorrefen.foxnovel.R

internal class EnsureSubscribeLoginError(
    private val fragment: WelvaNoFragment
) : Function2<Int, AuthType, Unit> {
    override fun invoke(first: Int, second: AuthType) {
        fragment.mLoadingDialog.dismiss()
        AppUtils.showToast(fragment.requireContext(), fragment.getString(R.string.sign_in_failed), Toast.LENGTH_SHORT)
        // The Int argument is appended after "t~" in the tracked label, so 3 gives "t~3".
        SensorsAnalytics.trackLogin("facebook", "reader", "t~$first", false)
    }
}
