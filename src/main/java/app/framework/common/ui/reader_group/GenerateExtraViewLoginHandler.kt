/*
 * Shows the loading dialog with the signing-in text, then starts authentication with the Facebook
 * auth type through the fragment's authManager.
 */
package app.framework.common.ui.reader_group

import group.deny.snsauth.AuthType
import net.lorrefen.foxnovel.R

internal class GenerateExtraViewLoginHandler(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        fragment.mLoadingDialog.setMessage(fragment.getString(R.string.sign_in_signing))
        fragment.mLoadingDialog.show()
        fragment.authManager.value.authenticate(AuthType.AUTH_TYPE_FACEBOOK)
    }
}
