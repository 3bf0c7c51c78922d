/*
 * Builds view models for several screens, with the kind fixed at construction choosing which one.
 * Each numbered branch first checks that the requested class can hold that view model and throws
 * IllegalArgumentException if it cannot. Repositories are fetched from RepositoryProvider at the
 * moment create runs, and the result is cast unchecked to T.
 */
package net.lorrefen.foxnovel.app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.app.settings.SettingsViewModel
import net.lorrefen.foxnovel.app.settings.account.AccountSettingViewModel
import net.lorrefen.foxnovel.app.settings.account.EmailViewModel
import net.lorrefen.foxnovel.app.settings.email.EmailSetupViewModel
import net.lorrefen.foxnovel.app.settings.email.forgot_pwd.EmailForgotPwdViewModel
import net.lorrefen.foxnovel.app.splash.SplashViewModel
import net.lorrefen.foxnovel.app.subscribe.record.SubscribeRecordViewModel
import net.lorrefen.foxnovel.app.wallet.WalletViewModel
import net.lorrefen.foxnovel.app.web.ReportWebViewViewModel

class ViewModelFactory(private val kind: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            // isAssignableFrom succeeds when modelClass is the view model's own class or a
            // supertype of it, so asking for SearchViewModel::class.java or ViewModel::class.java
            // both pass, while an unrelated view model class throws.
            1 -> if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
                SearchViewModel(RepositoryProvider.getSearchStore())
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            3 -> if (modelClass.isAssignableFrom(AccountSettingViewModel::class.java)) {
                AccountSettingViewModel(RepositoryProvider.getNotificationStore())
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            4 -> if (modelClass.isAssignableFrom(EmailViewModel::class.java)) {
                EmailViewModel(RepositoryProvider.getNotificationStore(), RepositoryProvider.getLibraryStore())
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            5 -> if (modelClass.isAssignableFrom(EmailSetupViewModel::class.java)) {
                EmailSetupViewModel(RepositoryProvider.getNotificationStore(), RepositoryProvider.getLibraryStore())
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            6 -> if (modelClass.isAssignableFrom(EmailForgotPwdViewModel::class.java)) {
                EmailForgotPwdViewModel(RepositoryProvider.getNotificationStore(), RepositoryProvider.getLibraryStore())
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            // Kinds 8 and 9 throw with "No such ViewModel." rather than the message the other
            // kinds use.
            9 -> if (modelClass.isAssignableFrom(WalletViewModel::class.java)) {
                WalletViewModel(RepositoryProvider.getNotificationStore())
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
            2 -> if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
                SettingsViewModel(RepositoryProvider.getShelfStore(), RepositoryProvider.getLibraryStore())
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            7 -> if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
                SplashViewModel(RepositoryProvider.getShelfStore(), RepositoryProvider.getNotificationStore())
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            8 -> if (modelClass.isAssignableFrom(SubscribeRecordViewModel::class.java)) {
                SubscribeRecordViewModel(RepositoryProvider.accountStore)
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
            // The search hints view model gets the search store and the rankStore, which fills its
            // recommendation repository parameter.
            0 -> if (modelClass.isAssignableFrom(SearchHintViewModel::class.java)) {
                // Constructing it immediately starts its history, hot word and recommendation
                // requests from its init block.
                SearchHintViewModel(RepositoryProvider.getSearchStore(), RepositoryProvider.rankStore)
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            else -> ReportWebViewViewModel()
        } as T
    }
}
