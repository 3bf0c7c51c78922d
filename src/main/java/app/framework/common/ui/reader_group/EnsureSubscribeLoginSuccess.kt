/*
 * Handles a sign-in callback by dismissing the loading dialog and recording a login event whose
 * label carries the Int argument.
 */
package app.framework.common.ui.reader_group

import group.deny.app.analytics.SensorsAnalytics
import group.deny.snsauth.AuthType

internal class EnsureSubscribeLoginSuccess(
    private val fragment: WelvaNoFragment
) : Function2<Int, AuthType, Unit> {
    override fun invoke(first: Int, second: AuthType) {
        fragment.mLoadingDialog.dismiss()
        SensorsAnalytics.trackLogin("facebook", "reader", "t~$first", false)
    }
}
