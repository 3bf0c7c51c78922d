package net.lorrefen.foxnovel.app.settings.account

import a5.ThrowableUtils
import androidx.appcompat.widget.f_2
import app.state.ComponentResource as Resource
import app.state.ResourceState

private class UnbindPlatformErrorHandler(
    private val model: AccountSettingViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // An unbind failure reaches observers as an Error resource with no data.
        model.unbindResult.onNext(
            Resource(ResourceState.Error(f_2.c(it, "it", it), ThrowableUtils.describe(it, "desc")), null)
        )
    }
}
