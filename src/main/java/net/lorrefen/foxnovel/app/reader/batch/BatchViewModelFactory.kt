/*
 * Builds BatchSubscribeViewModel with the book store repository and the given book and chapter
 * range; the unchecked cast holds only when the requested class is that view model.
 */
package net.lorrefen.foxnovel.app.reader.batch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider

class BatchViewModelFactory(
    private val bookId: Int,
    private val chapterStart: Int,
    private val chapterEnd: Int,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repo = RepositoryProvider.getBookStore()
        return BatchSubscribeViewModel(bookId, chapterStart, chapterEnd, repo) as T
    }
}
