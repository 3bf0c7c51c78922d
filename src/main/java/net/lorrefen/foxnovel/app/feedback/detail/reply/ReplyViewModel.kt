package net.lorrefen.foxnovel.app.feedback.detail.reply

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.feedback.data.ApiStatus

/**
 * ViewModel that handles the business logic of the feedback reply screen.
 */
class ReplyViewModel(val repository: UserDataRepository) : ViewModel() {
    /**
     * ReplyPostTask hands each request subscription to this container.
     */
    val disposables = CompositeDisposable()
    /**
     * ReplyPostTask pushes each post result into this subject.
     */
    val subject = WelvaNoUtils.createSubject<ApiStatus>("create(...)")

    override fun onCleared() = disposables.dispose()
}
