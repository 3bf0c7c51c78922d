/*
 * Passes the map's "token" entry to doFacebookLogin, or an empty string if the key is absent, and
 * ignores the AuthType.
 */
package app.framework.common.ui.reader_group

import group.deny.snsauth.AuthType

internal class EnsureSubscribeTokenHandler(
    private val fragment: WelvaNoFragment
) : Function2<Map<String, String>, AuthType, Unit> {
    override fun invoke(tokenData: Map<String, String>, type: AuthType) {
        fragment.mSocialLoginViewModel.doFacebookLogin(tokenData["token"].orEmpty())
    }
}
