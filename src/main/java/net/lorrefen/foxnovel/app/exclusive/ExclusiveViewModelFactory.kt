/*
 * Creates the exclusive feed's view model from the shared reading and search stores and the
 * channel id fixed when the factory is built.
 */
package net.lorrefen.foxnovel.app.exclusive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider

/** Builds the exclusive feed's view model for one channel. */
class ExclusiveViewModelFactory(private val channelId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ExclusiveViewModel or any supertype of it, such as ViewModel;
        // any other requested class throws here.
        if (!modelClass.isAssignableFrom(ExclusiveViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return ExclusiveViewModel(
            RepositoryProvider.readingStore,
            channelId,
            RepositoryProvider.getSearchStore()
        ) as T
    }
}
