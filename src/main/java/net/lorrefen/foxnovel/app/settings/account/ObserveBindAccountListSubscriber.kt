/*
 * Forwards each received bound-account list into the view model's bindAccountList stream,
 * publishing an empty list in place of null.
 */
package net.lorrefen.foxnovel.app.settings.account

import app.feedback.data.AccountLink as BindAccount

private class ObserveBindAccountListSubscriber(
    private val model: AccountSettingViewModel
) : (List<BindAccount>?) -> Unit {
    override fun invoke(bindAccountList: List<BindAccount>?) {
        model.bindAccountList.onNext(bindAccountList ?: emptyList())
    }
}
