/*
 * Creates the ViewModel for one of four screens, chosen by type, and passes key to each one. Type
 * 0 gives GenreMoreViewModel, 1 gives ChannelRecommendViewModel with the reading store, and 2
 * gives HomeMoreViewModel with the rank store. Any other type gives TagSearchViewModel with the
 * search store. The requested class must match the ViewModel for the type.
 */
package net.lorrefen.foxnovel.app.genre.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import group.deny.english.injection.RepositoryProvider

import net.lorrefen.foxnovel.app.home.channel.ChannelRecommendViewModel
import net.lorrefen.foxnovel.app.home.more.HomeMoreViewModel
import net.lorrefen.foxnovel.app.home.tag.TagSearchViewModel

class GenreMoreViewModelFactory(
    val key: String, val type: Int
) : ViewModelProvider.Factory {
    /**
     * Each cast follows an isAssignableFrom check, so T is the built class or one of its
     * supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (type) {
            0 -> {
                if (modelClass.isAssignableFrom(GenreMoreViewModel::class.java)) {
                    GenreMoreViewModel(key) as T
                } else {
                    // Asking type 0 for, say, HomeMoreViewModel ends here.
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }

            1 -> {
                if (modelClass.isAssignableFrom(ChannelRecommendViewModel::class.java)) {
                    ChannelRecommendViewModel(key, RepositoryProvider.getReadingStore()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }

            2 -> {
                if (modelClass.isAssignableFrom(HomeMoreViewModel::class.java)) {
                    HomeMoreViewModel(RepositoryProvider.rankStore ,key) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }

            else -> {
                // Any type other than 0, 1 and 2, such as 3 or -1, lands here.
                if (modelClass.isAssignableFrom(TagSearchViewModel::class.java)) {
                    TagSearchViewModel(RepositoryProvider.getSearchStore(), key) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }
}
