/*
 * Creates the CommentsViewModel with the comment store from RepositoryProvider. isAssignableFrom
 * also accepts supertypes such as ViewModel itself, and any other class throws ClassCastException
 * before the unchecked cast.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider

class CommentsViewModelFactory(
    val requestCommentModel: RequestCommentModel,
    val loadOnInit: Boolean
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(CommentsViewModel::class.java)) {
            throw ClassCastException("not CommentsViewModel")
        }
        return CommentsViewModel(
            requestCommentModel,
            RepositoryProvider.getCommentStore(),
            loadOnInit = loadOnInit
        ) as T
    }
}
