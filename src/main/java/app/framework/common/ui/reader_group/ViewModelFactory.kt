/*
 * Builds a new view model on each create call, choosing the kind from tyoe and taking the
 * repository it needs from RepositoryProvider.
 */
package app.framework.common.ui.reader_group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.lorrefen.foxnovel.app.bookdetail.sameauthor.SameAuthorViewModel
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.app.subscribe.batchsubscribeLog.BatchSubscribeLogViewModel
import app.framework.common.ui.reader_group.BookReaderViewModel as CloudReadLog

/**
 * tyoe picks the model. 0 ignores the requested class, 1 accepts only SameAuthorViewModel,
 * and any other value accepts only BatchSubscribeLogViewModel.
 * The second reader's case (2) is left out with it.
 */
class ViewModelFactory(val refer: Int, val novelId: Int, val tyoe: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(type: Class<T>): T {
        // The requested class is not checked here, so a caller that asks for another type gets a
        // ClassCastException where it uses the result.
        if (tyoe == 0)
            return CloudReadLog(refer, novelId) as T
        if (tyoe == 1) {
            // isAssignableFrom passes when the requested class is the model or one of its
            // supertypes, so asking for ViewModel itself also succeeds.
            if (type.isAssignableFrom(SameAuthorViewModel::class.java)) {
                val mm = RepositoryProvider.getSearchStore()
                return SameAuthorViewModel(novelId, mm) as T
            }
            else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }

        if (type.isAssignableFrom(BatchSubscribeLogViewModel::class.java)) {
            val mm = RepositoryProvider.getBookStore()
            return BatchSubscribeLogViewModel(refer, novelId, mm) as T
        }
        throw IllegalArgumentException("No such ViewModel.")
    }
}
