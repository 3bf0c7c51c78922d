/*
 * Creates AccountCenterViewModel for ViewModelProvider, taking its three repositories from
 * RepositoryProvider and passing the platform list it was built with.
 */
package net.lorrefen.foxnovel.app.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider

class PlatformsViewModelFactory(
    val platforms: List<String>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for a supertype such as ViewModel. Any class
        // outside that range throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(AccountCenterViewModel::class.java)) {
            return AccountCenterViewModel(
                RepositoryProvider.getNotificationStore(),
                RepositoryProvider.getChapterStore(),
                RepositoryProvider.getShelfStore(),
                platforms
            ) as T
        }
        throw IllegalArgumentException("No such ViewModel.")
    }
}
