/*
 * Holds the user-action dialog repository, a page-data subject and one CompositeDisposable.
 * onCleared clears that disposable, so subscriptions that callers add end when the view model is
 * cleared.
 */
package net.lorrefen.foxnovel.actiondialog

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.useraction.UserActionDialogDataRepository
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.BaseActivity

class ActionDialogViewModel(repository: UserActionDialogDataRepository) : ViewModel() {
    val repository: UserActionDialogDataRepository = repository
    val subject = WelvaNoUtils.createSubject<BaseActivity.PageData>("create(...)")
    val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Returns the same object as disposable, so anything added through either name is cleared
     * together in onCleared.
     */
    val disposables: CompositeDisposable get() = disposable

    public override fun onCleared() {
        disposable.clear()
    }
}
