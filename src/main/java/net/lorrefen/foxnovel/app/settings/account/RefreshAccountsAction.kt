/*
 * An RxJava Action that reloads the view model's accounts; refresh 0 also publishes them as the
 * link result, and any other value does not.
 */
package net.lorrefen.foxnovel.app.settings.account

import io.reactivex.functions.Action

class RefreshAccountsAction(private val viewModel: AccountSettingViewModel, private val refresh: Int) : Action {
    override fun run() {
        when (refresh) {
            0 -> {
                viewModel.refreshBindAccounts(true)
            }
            else -> {
                viewModel.refreshBindAccounts(false)
            }
        }
    }
}
