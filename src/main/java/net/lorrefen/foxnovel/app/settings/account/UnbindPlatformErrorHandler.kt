/*
 * Reports a failed platform unbind by publishing an error resource onto the view model's
 * unbindResult stream.
 */
package net.lorrefen.foxnovel.app.settings.account

import a5.ThrowableUtils
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.state.ComponentResource as Resource
import app.state.ErrorState

private class UnbindPlatformErrorHandler(
    private val model: AccountSettingViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // The resource's data is null, and its error state combines two values built from the same
        // throwable.
        model.unbindResult.onNext(
            Resource(ErrorState(WelvaNoUtils.errorCodeWithMessage(it, "it", it), ThrowableUtils.describe(it, "desc")), null)
        )
    }
}
